/*
 * Compares two objects by reflection and records the new value of each marked field judged
 * different, in a map keyed by Field. It walks the new object's class chain and reads each marked
 * field from both objects. runDifferential clears and refills that map, and the level and depth
 * cap set beforehand decide how nested marked values are handled. getPrettyJson renders the map,
 * and runDifferentials runs several analyzers concurrently and reports them to a callback.
 */
package difflib;

import com.google.gson.GsonBuilder;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.CompletableFuture;

/**
 * Compares two objects field by field.
 */
public class DifferentialEntityAnalyzer implements IDifferentialEntityAnalyzer {
    private final Object oldEntity;
    private final Object newEntity;
    /**
     * Each run fills this same instance and getDifferenceValues hands it out directly, so a later
     * run empties a map an earlier caller still holds.
     */
    private final HashMap<Field, Object> differenceValues = new HashMap<>();
    private DifferentiableLevel differentiableLevel = DifferentiableLevel.SHALLOW_UPDATE;
    private int maxDepthCount = Integer.MAX_VALUE;

    public DifferentialEntityAnalyzer(Object oldEntity, Object newEntity) {
        this.oldEntity = oldEntity;
        this.newEntity = newEntity;
    }

    @Override
    public HashMap<Field, Object> runDifferential() {
        // Cleared first so a reused analyzer reports only the current comparison.
        differenceValues.clear();
        try {
            compareFields(oldEntity, newEntity, 0);
        } catch (Exception ex) {
            // Reflection failures surface as the unchecked DifferentialException, such as a null
            // new entity, or an old entity that lacks a field from the new one's class chain.
            throw new DifferentialException(ex);
        }
        return differenceValues;
    }

    /**
     * Runs the analyzers as tasks and reports them, or the error, to the callback.
     */
    public static CompletableFuture<Void> runDifferentials(List<IDifferentialEntityAnalyzer> analyzers,
            IDifferentiableCallback callback) {
        // Each analyzer runs on the default async executor; allOf completes only after every task
        // finishes, and handle then calls the callback exactly once.
        return CompletableFuture.allOf(analyzers.stream().map(analyzer -> CompletableFuture.runAsync(
                analyzer::runDifferential)).toArray(CompletableFuture[]::new)).handle((ignored, error) -> {
            if (error == null) {
                callback.onSuccess(new AsyncDiffResult(analyzers));
            } else {
                // allOf fails with a CompletionException wrapping a failing task's exception, so
                // getCause yields that exception, which is wrapped again only if it is not already
                // a DifferentialException.
                callback.onError(error.getCause() instanceof DifferentialException exception
                        ? exception : new DifferentialException(error.getCause()));
            }
            return null;
        });
    }

    private void compareFields(Object oldValue, Object newValue, int depth) throws IllegalAccessException {
        for (Class<?> type = newValue.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Differentiable marker = field.getAnnotation(Differentiable.class);
                // A field is compared when it carries the marker without ignoreDiff, or when it
                // has no marker and its declaring class is marked, inherited class markings
                // included.
                if (marker == null ? !type.isAnnotationPresent(Differentiable.class) : marker.ignoreDiff()) {
                    continue;
                }
                field.setAccessible(true);
                // Throws IllegalArgumentException when oldValue is not an instance of the field's
                // declaring class.
                Object oldFieldValue = field.get(oldValue);
                Object newFieldValue = field.get(newValue);
                // Values implementing IDifferentiableEntity decide equality themselves; a null old
                // value falls through to Objects.equals.
                boolean isSame = oldFieldValue instanceof IDifferentiableEntity entity
                        ? entity.isEqual(newFieldValue) : Objects.equals(oldFieldValue, newFieldValue);
                boolean isNested = newFieldValue != null && newFieldValue.getClass().isAnnotationPresent(Differentiable.class);
                // Recursion happens only for equal nested values in DEEP mode below the cap; with
                // maxDepthCount 0, depth 0 fails the check and an equal nested value records
                // nothing.
                if (isNested && isSame && differentiableLevel == DifferentiableLevel.DEEP && depth < maxDepthCount) {
                    compareFields(oldFieldValue, newFieldValue, depth + 1);
                } else if (!isSame && !(isNested && differentiableLevel == DifferentiableLevel.SHALLOW_IGNORE)) {
                    differenceValues.put(field, newFieldValue);
                }
            }
        }
    }

    @Override
    public HashMap<Field, Object> getDifferenceValues() {
        return differenceValues;
    }

    @Override
    public void setDifferentiableLevel(DifferentiableLevel differentiableLevel) {
        this.differentiableLevel = differentiableLevel;
    }

    @Override
    public boolean hasDifference() {
        return !differenceValues.isEmpty();
    }

    @Override
    public String getPrettyJson() {
        Map<String, Object> json = new HashMap<>();
        // Keys take the form DeclaringSimpleName.fieldName, e.g. City.name; serializeNulls keeps
        // null new values in the output.
        differenceValues.forEach((field, value) ->
                json.put(field.getDeclaringClass().getSimpleName() + "." + field.getName(), value));
        return new GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(json);
    }

    @Override
    public void setMaxDepthCount(int maxDepthCount) {
        this.maxDepthCount = maxDepthCount;
    }
}
