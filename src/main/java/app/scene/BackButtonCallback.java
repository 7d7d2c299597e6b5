package app.scene;

import com.meldeto.BBVM.R;
import util.EntityUtils;

public final class BackButtonCallback implements k3.g_2.a_2 {
    public BackButtonCallback(BackButtonListener owner) { this.owner = owner; }
    public final BackButtonListener owner;

    @Override
    public final void c(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
        owner.screen.labels.get(10).g(90f);
        // The text is set first, so H read below reflects the new text. Example: H = 40 moves the
        // label from 29 to 34.
        EntityUtils.setText(owner.screen.context, R.string.back, owner.screen.labels.get(10));
        owner.screen.labels.get(10).L(new k3.n_2(
            new BounceCallback(this),
            new k3.k_2(
                new k3.i_2(0.15f,
                    49f - owner.screen.labels.get(10).H / 2f,
                    54f - owner.screen.labels.get(10).H / 2f),
                new k3.m_2(0.15f, 0.7f, 0.7f, 0f, 0.7f))));
    }

    @Override
    public final void g(q4.f_2 modifier, Object item) {
        j3.b_2 entity = (j3.b_2) item;
    }
}
