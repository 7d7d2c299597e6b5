package app.scene;

    /**
     * Subclasses schedule follow-up work in enter and release resources in exit.
     */
    public abstract class LevelState {
        public abstract void enter();

        public abstract void exit();
    }
