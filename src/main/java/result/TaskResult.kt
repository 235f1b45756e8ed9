package result

/** The result of a task whose value is dropped (UiLambda id 4 casts to it); no member of it is called. */
class TaskResult
