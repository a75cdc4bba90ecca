/*
 * Implements f_2 for one data type, picked by kind at construction: a() names the class the
 * factory accepts, and b() wraps an object of that class in a g_2. Kind 0 handles ByteBuffer
 * through NotificationChannelFactory, and the remaining kinds wrap the object in h_2.
 */
package app.loader;

import buffers.NotificationChannelFactory;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.f_2;
import com.bumptech.glide.load.data.g_2;
import com.bumptech.glide.load.data.h_2;

import java.nio.ByteBuffer;

public final class BufferFetcherFactory implements f_2 {

    /* Selects the data type: 0 ByteBuffer, 1 any object, otherwise ParcelFileDescriptor. */
    public final int kind;

    public BufferFetcherFactory(int kind) {
        this.kind = kind;
    }

    @Override // com.bumptech.glide.load.data.f_2
    public final Class a() {
        switch (kind) {
            case 0:
                return ByteBuffer.class;
            case 1:
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override // com.bumptech.glide.load.data.f_2
    public final g_2 b(Object obj) {
        // b() expects the object type that a() reports for the same kind; kind 0 and the default
        // branch cast obj, so any other type throws ClassCastException.
        switch (kind) {
            case 0:
                return new NotificationChannelFactory((ByteBuffer) obj);
            case 1:
                return new h_2(obj);
            default:
                return new h_2((ParcelFileDescriptor) obj);
        }
    }
}
