package difflib;

/**
 * DifferentiableEntity implements this by comparing uuids rather than calling equals().
 */
public interface IDifferentiableEntity {

    /**
     * @param entity - it takes the parameter from the child
     * @return - must be overridden and will determine if the two objects of the same class should base the equality on the uuids
     */
    boolean isEqual(Object entity);

}
