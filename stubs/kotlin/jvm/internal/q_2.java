// Stand-in for a one-value holder in the kotlin.jvm.internal namespace (like Ref.ObjectRef).
package kotlin.jvm.internal;

public class q_2 {
    public Object a;
}
