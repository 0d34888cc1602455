/*
 * Abstract client base whose two constructors give the superclass one shared API descriptor named
 * "SmsRetriever.API", together with fixed e_2.k and m_2.c values.
 */
package sms.retriever;

import apiclient.ClientBuilderFactory;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.m_2;
import com.google.android.gms.common.api.n_2;

public abstract class SmsRetrieverClient extends n_2 {
    private static final h_2 zza = new h_2();
    private static final com.google.android.gms.common.api.a_2 zzb = new ClientBuilderFactory(6);
    /**
     * Relies on zza and zzb, which are declared, and so initialized, before it.
     */
    private static final i_2 zzc = new i_2("SmsRetriever.API", zzb, zza);

    public SmsRetrieverClient(Activity activity) {
        super(activity, activity, zzc, e_2.k, m_2.c);
    }

    public SmsRetrieverClient(Context context) {
        // Unlike the Activity form, this one passes null in the second argument slot.
        super(context, null, zzc, e_2.k, m_2.c);
    }

}
