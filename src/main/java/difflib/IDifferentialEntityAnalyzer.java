package difflib;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Results are keyed by the reflected Field, so each field yields at most one entry per run. Set
 * the level and any max depth before runDifferential, since both govern how far it recurses.
 */
public interface IDifferentialEntityAnalyzer {

    /**
     * Method is responsible for iterating all declared fields with @Differentiable Annotation and
     * checking differences between old and new object.
     *
     * @return returns HashMap<Field, Object> object that holds the differences found
     */
    HashMap<Field, Object> runDifferential();

    /**
     * @return returns the ultimate holder of all the valid differences between the old and new objects
     */
    HashMap<Field, Object> getDifferenceValues();

    /**
     * @param differentiableLevel the level to which the differential comparison will be conducted
     */
    void setDifferentiableLevel(DifferentiableLevel differentiableLevel);

    /**
     * @return true if differences were found else false
     */
    boolean hasDifference();

    /**
     * @return a pretty string of the valid differences
     */
    String getPrettyJson();

    /**
     * @param maxDepthCount - an integer
     * if you set this parameter then there will be a max depth that the DifferentialAnalyzer must enforce as
     * a max recursion calls.
     */
    void setMaxDepthCount(int maxDepthCount);
}
