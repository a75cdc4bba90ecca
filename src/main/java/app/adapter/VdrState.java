/*
 * A plain mutable holder whose savedVersion CallbackAdapter's kind 0 compares against server
 * versions.
 */
package app.adapter;

import com.huawei.location.vdr.VdrManager;

import g5.j;

public final class VdrState
{
    public j settings;
    public String savedVersion;
    public VdrManager manager;
}
