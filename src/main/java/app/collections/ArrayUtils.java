package app.collections;

import app.function.SuspendBlock;

public final class ArrayUtils {
    /** "[a, b, ...]": each element mapped through transform, at most limit of them, then "..." if more. */
    public static String joinToString(Object[] array, SuspendBlock transform, int limit) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < array.length; i++) {
            if (i > 0) sb.append(", ");
            if (i == limit) {
                sb.append("...");
                break;
            }
            sb.append(transform.invoke(array[i]));
        }
        return sb.append(']').toString();
    }
}
