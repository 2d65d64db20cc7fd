/*
 * Resolves a component of the requested type from a holder: an instance of k.a.c.a is cast to
 * componentClass, an instance of b is unwrapped through generatedComponent() and checked again,
 * and anything else raises IllegalStateException.
 */
package k.a;

import k.a.c.b;

public final class a {

    public static <T> T a(Object componentHolder, Class<T> componentClass){
        if (componentHolder instanceof k.a.c.a) {
            // Class.cast throws ClassCastException when the holder is not a componentClass.
            return componentClass.cast(componentHolder);
        } else if (componentHolder instanceof b) {
            return a(
                    ((b) componentHolder).generatedComponent(),
                    componentClass);
        } else {
            throw new IllegalStateException(
                    String.format(
                            "Given component holder %s does not implement %s or %s",
                            componentHolder.getClass(),
                            k.a.c.a.class,
                            b.class));
        }
    }
}
