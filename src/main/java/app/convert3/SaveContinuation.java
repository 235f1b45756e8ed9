/*
 * Resumption record for TagRepository.findTagByName carrying cachedRepository and name; resuming
 * stores results, sets the label's sign bit and calls findTagByName with null and itself.
 */
package app.convert3;

public final class SaveContinuation extends app.coroutines.base.Continuation {
    public TagRepository cachedRepository;
    public int label;
    public String name;
    public final TagRepository repository;
    public Object results;

    public SaveContinuation(TagRepository tagRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = tagRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        // The answer is returned unwrapped, whether it is the suspended marker or not.
        return this.repository.findTagByName(null, this);
    }
}
