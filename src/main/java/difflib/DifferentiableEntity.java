package difflib;

/**
 * Base class for entities whose fields can be compared between two objects of the same type
 */
@Differentiable
public abstract class DifferentiableEntity implements IDifferentiableEntity {
    /**
     * Holds the runtime subclass's simple name, not this base class's name.
     */
    @Differentiable(ignoreDiff = true)
    private final String clazzName = getClass().getSimpleName();
    /**
     * Depends on clazzName being declared above, because field initializers run in declaration
     * order.
     */
    protected String uuid = clazzName;

    /**
     * @return returns the UUID of the object or defaults to the class name
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid you must set the uuid of the entity or else it defaults to the class name
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * @return you cannot and should not override the class name of the object
     */
    public final String getClazzName() {
        return clazzName;
    }

    @Override
    public boolean isEqual(Object entity) {
        // Matches on uuid only, so entities never given a uuid match any entity with the same
        // simple class name.
        return entity instanceof DifferentiableEntity other && other.getUuid().equals(uuid);
    }
}
