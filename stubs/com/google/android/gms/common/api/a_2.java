// Stand-in for Play services' Api.AbstractClientBuilder: builds an API's client.
package com.google.android.gms.common.api;

public abstract class a_2 {
}
