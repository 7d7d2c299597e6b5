package animation;

/**
 * The target of DispatchTask2 kind 0, which runs its owner's perform(). Nothing in the game's
 * files posts that kind or has a perform(), so the owner is only that step.
 */
public final class HostCallback {
    public final Owner owner;

    public interface Owner {
        void perform();
    }

    public HostCallback(Owner owner) {
        this.owner = owner;
    }
}
