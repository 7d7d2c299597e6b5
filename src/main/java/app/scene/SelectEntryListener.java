package app.scene;

import java.util.Objects;

public final class SelectEntryListener implements k3.g_2.a_2 {
    public final RankScene.RankGroup owner;
    public final int index;

    public SelectEntryListener(final RankScene.RankGroup owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void c(final q4.f_2 modifier, final Object item) {
        // index is 1-based: index 1 selects entry 0. The row must exist, or requireNonNull throws
        // NullPointerException.
        Objects.requireNonNull(owner.outer.spriteRows.get(owner.row)).get(index - 1).R(Objects.requireNonNull(owner.outer.spriteRows.get(owner.row)).get(index - 1).H);
    }

    @Override
    public final void g(final q4.f_2 modifier, final Object item) {
    }
}
