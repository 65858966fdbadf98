package difflib;

/**
 * Enumerator to Set Differentiable Level
 * SHALLOW_UPDATE - will only examine the children of @Differentiable instances
 * SHALLOW_IGNORE - will ignore the children of @Differentiable and will not do a diff or update
 * DEEP - will go deep as much as the class hierarchy allows
 */
public enum DifferentiableLevel {
    SHALLOW_UPDATE,
    SHALLOW_IGNORE,
    /**
     * DEEP recursion can still be capped through the analyzer's setMaxDepthCount.
     */
    DEEP
}
