/*
 * Serves as a single function object whose kind picks one small operation on its argument. Most
 * cases cast the argument, check it or touch a static field, and then return a fixed value:
 * NoValue.INSTANCE, Boolean.TRUE, Outcome.NONE or null. Three cases do real work: kind 2 turns a
 * value or an array into a string, kind 8 unwraps a ValueSlot and kind 13 filters a context
 * element down to a JobElement. Because every case starts with a cast, an argument of the wrong
 * type fails with a ClassCastException.
 */
package app.dispatch2;

import app.coroutine.core.ContextElement;

import app.state.StateChange;

import app.transport.Outcome;

import in.bank.sbi.sbiepay.ui.TransactionActivity;

import app.util.ValueSlot;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import app.function.SuspendBlock;

import app.payment.PaymentResponse;

import app.work.BackgroundQueue;
import app.work.ForegroundQueue;
import app.work.WorkerPool;

import app.coroutine.job.JobElement;

import app.lang.NoValue;
import app.lang.Token;

import app.collections.ArrayUtils;

public final class DispatchFunction implements SuspendBlock {
    /**
     * Fixed at construction. Values outside 0 to 13 fall to the default case, which expects a
     * StateChange.
     */
    public final int kind;

    /**
     * Each case returns without falling through to the next one.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // requireNonNull here only forces a NullPointerException on a null argument.
                String str = (String) obj;
                Objects.requireNonNull(str);
                return NoValue.INSTANCE;
            case 1:
                NoValue noValue = (NoValue) obj;
                Objects.requireNonNull(noValue);
                return Boolean.TRUE;
            case 2:
                // A non-array is turned into a string directly. An array is joined with a new
                // kind-2 function as the element transform, so nested arrays are rendered
                // recursively.
                if (!(obj instanceof Object[])) {
                    return String.valueOf(obj);
                }
                Object[] objArr = (Object[]) obj;
                return ArrayUtils.joinToString(objArr, new DispatchFunction(2), 25);
            case 3:
                List list = (List) obj;
                Objects.requireNonNull(list);
                return NoValue.INSTANCE;
            case 4:
                Void none = (Void) obj;
                return Outcome.NONE;
            case 5:
                Void none2 = (Void) obj;
                // reading the static field makes sure the activity class is initialized
                WeakReference weakReference = TransactionActivity.activityRef;
                return NoValue.INSTANCE;
            case 6:
                PaymentResponse response = (PaymentResponse) obj;
                // Cases 6 and 7 read the same static field as case 5 and ignore their argument
                // after the cast.
                WeakReference weakReference2 = TransactionActivity.activityRef;
                return NoValue.INSTANCE;
            case 7:
                String str2 = (String) obj;
                WeakReference weakReference3 = TransactionActivity.activityRef;
                return NoValue.INSTANCE;
            case 8:
                ValueSlot slot = (ValueSlot) obj;
                // A null slot throws here. Otherwise the stored value is returned as is, and it
                // may itself be null.
                Objects.requireNonNull(slot);
                return slot.value;
            case 9:
                Token token = (Token) obj;
                return null;
            case 10:
                Token token2 = (Token) obj;
                // Cases 9 to 12 only cast the argument to Token and read a static value. They
                // always return null.
                int capacity = WorkerPool.capacity;
                return null;
            case 11:
                Token token3 = (Token) obj;
                int limit = BackgroundQueue.limit;
                return null;
            case 12:
                Token token4 = (Token) obj;
                int priority = ForegroundQueue.priority;
                return null;
            case 13:
                ContextElement element = (ContextElement) obj;
                // Returns the element unchanged when it is a JobElement. Any other element, or
                // null, yields null.
                return element instanceof JobElement ? (JobElement) element : null;
            default:
                StateChange change = (StateChange) obj;
                Objects.requireNonNull(change);
                return NoValue.INSTANCE;
        }
    }

    public DispatchFunction(int i) {
          this.kind = i;
    }

    /**
     * Keeps only the kind and does not store the activity argument.
     */
    public DispatchFunction(TransactionActivity transactionActivity,  int i) {
          this.kind = i;
    }
}
