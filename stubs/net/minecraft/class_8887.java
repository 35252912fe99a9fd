// Stand-in for Minecraft's class_8887 (CrafterBlockEntity): a 9-slot inventory that saves its stacks (mixin target).
package net.minecraft;

public class class_8887 extends class_2586 implements class_1263 {
    private final class_2371<class_1799> items = class_2371.method_10213(9, class_1799.field_8037);

    public class_8887(class_2338 pos, class_2680 state) { super(pos, state); }

    public class_2371<class_1799> method_11282() { return items; }

    @Override
    public int method_5439() { return items.size(); }

    @Override
    public class_1799 method_5438(int slot) { return items.get(slot); }

    @Override
    public void method_5447(int slot, class_1799 stack) { items.set(slot, stack); method_5431(); }

    /** Writes non-empty slots as saved stacks (id, count, components) under "Items" (CrafterBlockEntityMixin injects at RETURN). */
    @Override
    public void method_11007(class_11372 view) {
        class_11372 slots = view.method_71461("Items");
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).method_7960()) slots.putJson(String.valueOf(i), items.get(i).toJson());
        }
    }

    /** Reads what method_11007 wrote (CrafterBlockEntityMixin injects at RETURN). */
    @Override
    public void method_11014(class_11368 view) {
        class_11368 slots = view.method_71434("Items");
        for (int i = 0; i < items.size(); i++) {
            items.set(i, slots.contains(String.valueOf(i)) ? class_1799.fromJson(slots.getJson(String.valueOf(i))) : class_1799.field_8037);
        }
    }
}
