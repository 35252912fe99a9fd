/*
 * Holds the core module's identity (a message signifier, module info and a version string loaded
 * while the class initializes) and a main method that exercises the library by hand. The main
 * method writes and re-reads a JSON data file through two data managers on the same path. It then
 * builds lists and iterators of several kinds, converts them to arrays and logs each value at dev
 * or debug level. Static fields depend on each other, so their declaration order is also their
 * initialization order.
 */
package net.velviren.MerkyLib.core;

import static net.velviren.MerkyLib.core.constants.MerkyLib_Constants.PROPS_FOLDER_NAME;
import static net.velviren.MerkyLib.core.logger.MerkyLoggers.MerkyLOGGER_CORE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.velviren.MerkyLib.core.constants.MathConstants;
import net.velviren.MerkyLib.core.data.MerkyData;
import net.velviren.MerkyLib.core.data.MerkyDummyData;
import net.velviren.MerkyLib.core.enums.standard_enums.StandardEnumInit;
import net.velviren.MerkyLib.core.logger.interfaces.ILogger;
import net.velviren.MerkyLib.core.native_extensions.iterators.MerkyIterator;
import net.velviren.MerkyLib.core.native_extensions.iterators.RandomIterator;
import net.velviren.MerkyLib.core.native_extensions.lists.AbstractMerkyArrayList;
import net.velviren.MerkyLib.core.native_extensions.lists.ArrayListProperties;
import net.velviren.MerkyLib.core.native_extensions.lists.MerkyArrayList;
import net.velviren.MerkyLib.core.native_extensions.lists.primitive.DoubleArrayList;
import net.velviren.MerkyLib.core.strings.CachedNumberFormatter;
import net.velviren.MerkyLib.core.utils.MerkyModuleInfo;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
@SuppressWarnings("all")
public final class MainCore {
    /**
     * Static initializers run top to bottom, so this must stay above MODULE_INFO, which takes it,
     * and MODULE_INFO above MODULE_VERSION_STR, which loads from it.
     */
    private static final MessageSignifier<MainCore> Signifier = new MessageSignifier<>(MainCore.class);
    public static final MerkyModuleInfo MODULE_INFO = new MerkyModuleInfo(Signifier, "module_core", "properties", PROPS_FOLDER_NAME);
    public static final String MODULE_VERSION_STR = MODULE_INFO.loadModuleVersion();

    private static final boolean DO_STANDARD_ENUM_LOG = false;
    private static final boolean DO_LOGGER_TEST = false;
    private static final boolean DO_SIG_LOGGER_TEST = false;
    private static final boolean DO_NATIVE_EXTENSIONS_TESTS = false;
    private static final boolean DO_MERKY_LISTS_TEST = false;


    static {
        // Formats one value during class initialization and discards the result, so whatever work
        // the formatter does on first use happens before main or initModule runs.
        CachedNumberFormatter.EMPTY.format(420196L);
    }

    // Nested calls to give the logger test a deeper stack trace
    private static void callMethod0(ILogger logger) {
        callMethod1(logger);
    }

    private static void callMethod1(ILogger logger) {
        callMethod2(logger);
    }

    private static void callMethod2(ILogger logger) {
        callMethod3(logger);
    }

    private static void callMethod3(ILogger logger) {
        callMethod4(logger);
    }

    private static void callMethod4(ILogger logger) {
        // Each of the five log levels is called with true as the first argument, the same flag the
        // stackTraceLog messages in main pass.
        logger.info(true, "Test!!!");
        logger.warn(true, "Test!!!");
        logger.error(true, "Test!!!");
        logger.debug(true, "Test!!!");
        logger.dev(true, "Test!!!");
    }

    /**
     * Has an empty body; calling it still triggers MainCore's class initialization, which runs the
     * static fields and block above.
     */
    public static void initModule() {
    }

    public static void main(String[] args) {
        MerkyLOGGER_CORE.info("Library Version: %s", MODULE_VERSION_STR);

        // DO_STANDARD_ENUM_LOG is false, so enum initialization runs without its logging.
        StandardEnumInit.init(DO_STANDARD_ENUM_LOG);
        MerkyLOGGER_CORE.info("Testing %s", MerkyData.Signifier.getName());
        MerkyDummyData dummyData = MerkyDummyData.INSTANCE;
        // create can return null, as the check below expects; in that case nothing is added or
        // written and the later read has nothing from this run.
        MerkyData<MerkyDummyData> dataManager = MerkyData.create("aTESTING/in_place.json");
        if (dataManager != null) {
            dataManager.add(dummyData);
            dataManager.writeToFile();

            MerkyArrayList<MerkyDummyData> testData = dataManager.getDataList();
            // Converts the list returned by the manager and discards the array.
            testData.toArray();
        }

        // Includes both 0 and -0D, which are distinct doubles, plus positive infinity, so the
        // logged array shows how each survives the conversion.
        DoubleArrayList testDataDouble = DoubleArrayList.create(Math.PI, Math.E, 0, -0D, Double.POSITIVE_INFINITY);
        double[] testDoubleArray = testDataDouble.toArray();
        MerkyLOGGER_CORE.dev("Test Array Double: %s", Arrays.toString(testDoubleArray));
        MerkyArrayList<?> testList = new MerkyArrayList<>();
        MerkyLOGGER_CORE.dev("Empty buffer size: %d", testList.size());
        MerkyArrayList<String> testDataString = MerkyArrayList.create("1", "2", "3", "4");
        Object[] testStringArray = testDataString.toArray();
        MerkyLOGGER_CORE.dev("Test Array String: %s", Arrays.toString(testStringArray));

        // A second manager on the same path reads back what the first wrote, so it only sees the
        // dummy entry if the earlier write succeeded.
        MerkyData<MerkyDummyData> dataManager2 = MerkyData.create("aTESTING/in_place.json");
        if (dataManager2 != null) {
            dataManager2.readFromFile();
        }

        MerkyArrayList<String> testEmptyList = new MerkyArrayList<>();
        // Takes an iterator over the empty list here; it is consumed further down and should log
        // nothing.
        MerkyIterator<String> testEmptyIterator = testEmptyList.toIterator();

        List<String> testJavaArray = new ArrayList<>();
        testJavaArray.add("1");
        testJavaArray.add("2");
        testJavaArray.add("3");
        testJavaArray.add("4");
        testJavaArray.add("5");
        // Builds a locked list from a standard java.util List of five strings, then walks it three
        // ways: forEach, its own iterator and a RandomIterator.
        MerkyArrayList<String> testJavaMerkyArray = MerkyArrayList.createLocked(testJavaArray);
        testJavaMerkyArray.forEach(val -> MerkyLOGGER_CORE.dev("testJavaMerkyArray: %s", val));
        testJavaMerkyArray.toIterator().forEachRemaining(val -> MerkyLOGGER_CORE.dev("MerkyIterator<E> Test: %s", val));
        RandomIterator.create(null, testJavaMerkyArray).forEachRemaining(val -> MerkyLOGGER_CORE.dev("RandomIterator<E> Test: %s", val));

        Object[] objectTestArray = testJavaMerkyArray.toArray();
        // Passing an array constructor yields a String[] instead of the Object[] returned by the
        // no-argument toArray.
        String[] stringTestArray = testJavaMerkyArray.toArray(String[]::new);
        for (Object obj : objectTestArray) {
            MerkyLOGGER_CORE.dev("Object: %s", obj);
        }
        for (String str : stringTestArray) {
            MerkyLOGGER_CORE.dev("String: %s", str);
        }

        MerkyArrayList<String> testStringList = new MerkyArrayList<>();
        // "1, 2, 3" is one string, so the list holds three elements, not five.
        testStringList.addAll("1, 2, 3", "4", "5");
        MerkyIterator<String> testStringIterator = testStringList.toIterator();

        testEmptyIterator.forEachRemaining(val -> MerkyLOGGER_CORE.dev(true, "stackTraceLog Value: %s", val));
        testStringIterator.forEachRemaining(val -> MerkyLOGGER_CORE.dev(true, "stackTraceLog Value: %s", val));
        testEmptyList.copy();
        testStringList.copy();
        MerkyLOGGER_CORE.info("DONE %s", MerkyData.Signifier.getName());

        // Covers the awkward doubles: both zeros, the largest finite values of each sign, both
        // infinities, NaN and the ulp of 1.0, fed through an iterator into a locked list.
        Double[] dblVals = {0D, -1D, Math.PI, MathConstants.TAU64, Math.E, -0D, -Double.MAX_VALUE, Double.MAX_VALUE, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NaN, Math.ulp(1D)};
        MerkyIterator<Double> dblIterator = MerkyIterator.create(dblVals);
        MerkyArrayList<Double> dblList = MerkyArrayList.createLocked(dblIterator);
        dblList.forEach(val -> MerkyLOGGER_CORE.debug("Value: %s", val.toString()));

        MerkyLOGGER_CORE.debugSuccess(Signifier);
    }

    /**
     * Each toBuilder copies the previous properties and changes more settings, so prop_3 has an
     * initial capacity of 16, a maximum of Integer.MAX_VALUE, a minimum resize of 4, spare
     * capacity 0.15 and growth factor 1.5, while prop_4 is the plain default.
     */
    private static void testPrimitiveLists() {
        ArrayListProperties prop_0 = AbstractMerkyArrayList.DEFAULT.toBuilder().setCapacityInitial(16).build();
        ArrayListProperties prop_1 = prop_0.toBuilder().setCapacityMax(Integer.MAX_VALUE).build();
        ArrayListProperties prop_2 = prop_1.toBuilder().setMinResize(4).build();
        ArrayListProperties prop_3 = prop_2.toBuilder().setMinSpareCapacity(0.15D).setGrowthFactor(1.5D).build();
        ArrayListProperties prop_4 = AbstractMerkyArrayList.DEFAULT;

        DoubleArrayList dblList0 = new DoubleArrayList();
        DoubleArrayList dblList1 = new DoubleArrayList(prop_0);
        DoubleArrayList dblList2 = new DoubleArrayList(prop_1);
        DoubleArrayList dblList3 = new DoubleArrayList(prop_2);
        DoubleArrayList dblList4 = new DoubleArrayList(prop_3);
        DoubleArrayList dblList5 = new DoubleArrayList(prop_4);
        double[] dblVals = {0D, -1D, Math.PI, MathConstants.TAU64, Math.E, Double.MAX_VALUE, -Double.MAX_VALUE, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NaN, Math.ulp(1D)};
        // Each list gets the 11 values one at a time and then the same 11 through addAll, so every
        // logged size reflects 22 additions made under different properties.
        for (double val : dblVals) {
            dblList0.add(val);
            dblList1.add(val);
            dblList2.add(val);
            dblList3.add(val);
            dblList4.add(val);
            dblList5.add(val);
        }
        dblList0.addAll(dblVals);
        dblList1.addAll(dblVals);
        dblList2.addAll(dblVals);
        dblList3.addAll(dblVals);
        dblList4.addAll(dblVals);
        dblList5.addAll(dblVals);
        int size0 = dblList0.size();
        int size1 = dblList1.size();
        int size2 = dblList2.size();
        int size3 = dblList3.size();
        int size4 = dblList4.size();
        int size5 = dblList5.size();

        MerkyLOGGER_CORE.dev("ListSizes: 0[%d], 1[%d], 2[%d], 3[%d], 4[%d], 5[%d]", size0, size1, size2, size3, size4, size5);
    }

    private static void testMerkyLists() {
    }


}
