package model

/** A list item the item callbacks take (UiLambda id 9 casts to it); no member of it is called. */
class Item
