package app.scene;

public final class Slot40Listener implements k3.g_2.a_2 {
   public final Slot40Owner owner;

   public Slot40Listener(Slot40Owner owner) {
      this.owner = owner;
   }

   @Override
   public final void c(q4.f_2 modifier, Object item) {
      j3.b_2 entity = (j3.b_2)item;
      // Index 40 is fixed; sprites needs at least 41 entries or get throws.
      this.owner.scene.sprites.get(40).a_5 = false;
      this.owner.scene.sprites.get(40).b_4 = true;
   }

   @Override
   public final void g(q4.f_2 modifier, Object item) {
      j3.b_2 entity = (j3.b_2)item;
   }
}
