package difflib;

import java.util.List;

/**
 * The analyzers of one asynchronous run.
 */
public class AsyncDiffResult {
    private final List<IDifferentialEntityAnalyzer> analyzers;

    public AsyncDiffResult(List<IDifferentialEntityAnalyzer> analyzers) {
        this.analyzers = analyzers;
    }

    /**
     * @return the analyzers in the order given
     */
    public List<IDifferentialEntityAnalyzer> getAnalyzers() {
        return analyzers;
    }
}
