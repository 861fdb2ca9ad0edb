// Stand-in for a location handed to Xiaomi's base ad SDK.
package com.miui.zeus.mimo.sdk;

public class MimoLocation {
}
