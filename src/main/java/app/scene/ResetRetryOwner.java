package app.scene;

import engine.Animator;

/**
 * Owner of RetryCallback, which reaches its host through parent.source.this$0: the host's engine
 * runs the next step 3 seconds after a success, and its scene loads again after a failure.
 * Nothing in the game's files builds this chain, so which screen it served is not known; each
 * link holds only what RetryCallback reads.
 */
public final class ResetRetryOwner {
    public final Parent parent;

    public ResetRetryOwner(Parent parent) {
        this.parent = parent;
    }

    public static final class Parent {
        public final Source source;

        public Parent(Source source) {
            this.source = source;
        }
    }

    public static final class Source {
        public final Host this$0;

        public Source(Host host) {
            this.this$0 = host;
        }
    }

    public static final class Host {
        public final Animator engine;
        public final Scene scene;

        public Host(Animator engine, Scene scene) {
            this.engine = engine;
            this.scene = scene;
        }
    }

    /** The host's screen, which a failed step loads again. */
    public interface Scene {
        void reload();
    }
}
