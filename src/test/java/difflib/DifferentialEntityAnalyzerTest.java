/*
 * Checks one reused analyzer whose level and depth cap change between runs, comparing its rendered
 * JSON as parsed trees. It also checks runDifferentials, with the test itself acting as the
 * callback and collecting each success's analyzer list or each error into a shared list.
 */
package difflib;

import static org.junit.Assert.*;

import com.google.gson.JsonParser;
import java.util.*;
import org.junit.Test;

public class DifferentialEntityAnalyzerTest implements IDifferentiableCallback {
    private final List<Object> reports = new ArrayList<>();

    static class City extends DifferentiableEntity { String name; }

    static class Person extends DifferentiableEntity {
        @Differentiable(ignoreDiff = true)
        String note;
        City city = new City();
    }

    /**
     * Parsing both sides compares JSON structure, so key order and spacing don't matter.
     */
    private static void assertDiff(String expected, IDifferentialEntityAnalyzer analyzer) {
        analyzer.runDifferential();
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(analyzer.getPrettyJson()));
    }

    @Test
    public void levelsAndDepthCapDecideTheDifferences() {
        Person person = new Person();
        person.note = "new";
        person.city.name = "Oslo";
        person.city.setUuid("x");
        var analyzer = new DifferentialEntityAnalyzer(new Person(), person);
        // Under the default SHALLOW_UPDATE, note is skipped through ignoreDiff and the unequal
        // city is reported whole.
        assertDiff("{'Person.city':{'name':'Oslo','clazzName':'City','uuid':'x'}}", analyzer);
        analyzer.setDifferentiableLevel(DifferentiableLevel.SHALLOW_IGNORE);
        // SHALLOW_IGNORE drops the unequal nested city, leaving nothing.
        assertDiff("{}", analyzer);
        // With this uuid the DEEP run is expected to descend into city and report only its name,
        // keyed by City.
        person.city.setUuid("City");
        analyzer.setDifferentiableLevel(DifferentiableLevel.DEEP);
        assertDiff("{'City.name':'Oslo'}", analyzer);
        analyzer.setMaxDepthCount(0);
        // A cap of 0 stops descent at the top level, and the equal city records nothing.
        assertDiff("{}", analyzer);
    }

    @Test
    public void runDifferentialsReportsOnceToTheCallback() {
        List<IDifferentialEntityAnalyzer> analyzers = List.of(new DifferentialEntityAnalyzer(new City(), new City()), new DifferentialEntityAnalyzer(new City(), new City()));
        DifferentialEntityAnalyzer.runDifferentials(analyzers, this).join();
        // Exactly one success report, holding the same analyzer list.
        assertEquals(List.of(analyzers), reports);
        // Reading Person's fields from a City fails, so the error path reports a
        // DifferentialException.
        DifferentialEntityAnalyzer.runDifferentials(List.of(new DifferentialEntityAnalyzer(new City(), new Person())), this).join();
        assertTrue(reports.size() == 2 && reports.get(1) instanceof DifferentialException);
    }

    @Override
    public void onSuccess(AsyncDiffResult asyncDiffResult) {
        reports.add(asyncDiffResult.getAnalyzers());
    }

    @Override
    public void onError(DifferentialException ex) {
        reports.add(ex);
    }
}
