package difflib;

import java.lang.annotation.*;

/**
 * Marks the classes and fields that the analyzer compares.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Differentiable {
    /**
     * @return true to leave the field out of the comparison
     */
    boolean ignoreDiff() default false;
}
