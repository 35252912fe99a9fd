/*
 * Builds log-message labels from a class's simple name and up to two sub-signifiers, such as a
 * method name, giving for example "MerkyModuleInfo.loadModuleVersion()". The constructor only
 * stores suppliers. Each derived value (name, body list, full text, bracketed form, toString text
 * and hash) sits in a Deferred_MT and is read through getOrElse. The createWithMethodName variants
 * read a caller's name from the stack to make a new signifier for the same class. Equality and
 * hashing both rest on the full text.
 */
package net.velviren.MerkyLib.core.utils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import net.velviren.MerkyLib.core.enums.BracketType;
import net.velviren.MerkyLib.core.interfaces.ICopiable;
import net.velviren.MerkyLib.core.native_extensions.iterators.MerkyIterator;
import net.velviren.MerkyLib.core.native_extensions.lists.ArrayListProperties;
import net.velviren.MerkyLib.core.native_extensions.lists.MerkyArrayList;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.strings.StringKeys;
import net.velviren.MerkyLib.core.utils.lazy.Deferred_MT;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.jetbrains.annotations.NotNull;

public final class MessageSignifier<T_CLASS> implements ICopiable<MessageSignifier<T_CLASS>> {

    /**
     * Number of sub-signifiers kept before the rest are cut off with "..".
     */
    private static final int MAX_SUB_SIGNIFIERS = 2;
    /**
     * Capacity 3 leaves room for two sub-signifiers plus the ".." marker; parameter validation is
     * turned off.
     */
    private static final ArrayListProperties SIGNIFIER_PROPS = ArrayListProperties.EMPTY.toBuilder().doValidateParameters(false).isListLocked(false)
            .setCapacityInitial(1 + MAX_SUB_SIGNIFIERS).setCapacityMax(1 + MAX_SUB_SIGNIFIERS).build();

    /**
     * Its name, "MessageSignifier", is mixed into every instance's toString text and hash.
     */
    private static final MessageSignifier<?> Signifier = new MessageSignifier<>(MessageSignifier.class);
    /**
     * Its full text is "Object.EMPTY()".
     */
    public static final MessageSignifier<?> EMPTY = new MessageSignifier<>(Object.class, "EMPTY");

    private final Class<T_CLASS> parentClass;
    private final Deferred_MT<String> name;
    private final Deferred_MT<MerkyArrayList<String>> body;
    private final Deferred_MT<String> full;
    private final Deferred_MT<String> formatted;
    private final Deferred_MT<String> toString;
    private final Deferred_MT<Integer> hashcode;

    /**
     * Used by copy, so a copy shares the same deferred holders and therefore the same computed
     * values.
     */
    private MessageSignifier(Class<T_CLASS> parentClass,
                             Deferred_MT<String> name, Deferred_MT<MerkyArrayList<String>> body, Deferred_MT<String> full, Deferred_MT<String> formatted, Deferred_MT<String> toString, Deferred_MT<Integer> hashCode) {
        this.parentClass = parentClass;
        this.name = name;
        this.body = body;
        this.full = full;
        this.formatted = formatted;
        this.toString = toString;
        this.hashcode = hashCode;
    }

    public MessageSignifier(@NotNull Class<T_CLASS> parentClass, String... subSignifiers) {
        this.parentClass = parentClass;
        this.name = new Deferred_MT<>(this.parentClass::getSimpleName);
        // The varargs array is captured here and read only when the body is first requested.
        this.body = new Deferred_MT<>(() -> bodyBuilder(subSignifiers));
        // full depends on name and body; formatted and hashcode depend on full, so each pulls in
        // the holders it needs.
        this.full = new Deferred_MT<>(() -> fullBuilder(this.name.getOrElse(""), this.body.getOrElse(MerkyArrayList.getEmpty())));
        this.formatted = new Deferred_MT<>(() -> Formatters.format("[%s]", this.full.getOrElse("")));
        this.toString = new Deferred_MT<>(() -> Formatters.formatTextObject(Signifier.getName(), this.getName(), BracketType.CURLY, true, true));
        this.hashcode = new Deferred_MT<>(() -> {
            HashCodeBuilder builder = new HashCodeBuilder();
            builder.append(Signifier.getName());
            builder.append(this.getFull());
            return builder.toHashCode();
        });
    }

    /**
     * Example: ("run", null, "x") gives ["run", NAME_NULL, ".."], ("a", " ") gives ["a",
     * NAME_BLANK], and no arguments give an empty list.
     */
    private static MerkyArrayList<String> bodyBuilder(String... subSignifiers) {
        MerkyArrayList<String> sigBodyList = new MerkyArrayList<>(SIGNIFIER_PROPS);
        for (String subSig : subSignifiers) {
            if (sigBodyList.size() > (MAX_SUB_SIGNIFIERS - 1)) { // Adjusts for index
                sigBodyList.add("..");
                break;
            } else if (subSig == null) {
                sigBodyList.add(StringKeys.NAME_NULL);
            } else if (subSig.isBlank()) {
                sigBodyList.add(StringKeys.NAME_BLANK);
            } else {
                sigBodyList.add(subSig);
            }
        }
        return sigBodyList;
    }

    /**
     * Segments are joined with '.', but ".." is appended with no extra dot and ends the walk; a
     * non-empty body then gets "()". "Foo" with [a, b, ..] gives "Foo.a.b..()", with [run] gives
     * "Foo.run()", and with an empty body stays "Foo".
     */
    private static String fullBuilder(String head, MerkyArrayList<String> bodyList) {
        StringBuilder sb = new StringBuilder(head);
        AtomicBoolean doContinue = new AtomicBoolean(true);
        MerkyIterator<String> iterator = bodyList.toIterator();
        iterator.forEachRemaining_While(doContinue::get, segment -> {
            if (segment.equals("..")) {
                sb.append(segment);
                doContinue.set(false);
                return;
            }
            sb.append(".").append(segment);
        });
        iterator.finish();
        if (!bodyList.isEmpty()) {
            sb.append("()");
        }
        return sb.toString();
    }

    @Override
    public MessageSignifier<T_CLASS> copy() {
        return new MessageSignifier<>(this.parentClass, this.name, this.body, this.full, this.formatted, this.toString, this.hashcode);
    }

    public Class<T_CLASS> getParentClass() {
        return this.parentClass;
    }

    public String getName() {
        return this.name.getOrElse("");
    }

    public MerkyArrayList<String> getBody() {
        return this.body.getOrElse(MerkyArrayList::getEmpty);
    }

    public String getFull() {
        return this.full.getOrElse("");
    }

    public String getFormatted() {
        return this.formatted.getOrElse("");
    }

    public MessageSignifier<T_CLASS> createWithMethodName() {
        // Frame 0 is getStackTrace and frame 1 is this method, so frame 2 names the method that
        // called it; a call from MerkyModuleInfo.loadModuleVersion yields
        // "MerkyModuleInfo.loadModuleVersion()".
        return new MessageSignifier<>(this.parentClass, Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    /**
     * With isDevMode false the same instance comes back, with no method name added.
     */
    public MessageSignifier<T_CLASS> createWithMethodNameIfDevMode(boolean isDevMode) {
        if (!isDevMode) {
            return this;
        } else {
            return new MessageSignifier<>(this.parentClass, Thread.currentThread().getStackTrace()[2].getMethodName());
        }
    }

    public MessageSignifier<T_CLASS> createWithMethodName_LAZY() {
        // Frame 3 goes one level further, naming the caller of the method that called this one.
        return new MessageSignifier<>(this.parentClass, Thread.currentThread().getStackTrace()[3].getMethodName());
    }

    /**
     * Requests every value once, in dependency order, with throwaway fallbacks.
     */
    public void forceLazyEvaluations() {
        this.name.getOrElse("");
        this.body.getOrElse(MerkyArrayList.getEmpty());
        this.full.getOrElse("");
        this.formatted.getOrElse("");
        this.toString.getOrElse("");
        this.hashcode.getOrElse(-1);
    }

    @Override
    public int hashCode() {
        // -1 is only the fallback passed to getOrElse.
        return this.hashcode.getOrElse(-1);
    }

    /**
     * Compares only the full text. The parent class is not part of equality.
     */
    @Override
    public boolean equals(@NotNull Object obj) {
        return (obj instanceof MessageSignifier<?> that) && Objects.equals(this.getFull(), that.getFull());
    }

    @Override
    public String toString() {
        return this.toString.getOrElse("");
    }
}
