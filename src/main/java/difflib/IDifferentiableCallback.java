package difflib;

/**
 * Gets the combined result after all diff tasks finish, or an error if any fails.
 */
public interface IDifferentiableCallback {

    /**
     * Returns the result as a single callback, if all tasks have completed
     * @param asyncDiffResult the resulting differences of the entities
     */
    void onSuccess(AsyncDiffResult asyncDiffResult);

    /**
     * Returns a exception if anyone of the diffs couldn't be processed
     * @param ex exception
     */
    void onError(DifferentialException ex);
}
