/*
 * One class plays many unrelated roles, and the integer kind set by its constructors picks the
 * role. The two untyped slots, first and second, hold that role's state, and each interface method
 * casts them to the types it needs. The roles include reading and decrypting config strings
 * through a cache, binding SQL arguments, adapting and forwarding REST callbacks, forwarding
 * action-mode callbacks, decoding hex, hashing cache keys to hex and running location tasks on
 * pools. Call only the methods that match the instance's role, because the casts fail otherwise.
 * toString also branches on kind, and every instance shares the static reporter.
 */
package app.tagged;

import android.content.Context;
import android.database.Cursor;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CursorAnchorInfo;

import androidx.lifecycle.B_2;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.utils.futures.k_2;
import androidx.work.t_2;
import androidx.work.v_2;
import androidx.work.w_2;

import com.google.android.gms.common.c_2;
import com.google.android.gms.common.internal.z_2;
import com.google.android.material.shape.f_2;
import com.google.firebase.crashlytics.internal.common.g_2;
import com.huawei.hms.locationSdk.A_2;
import com.huawei.hms.locationSdk.l1_2;
import com.huawei.riemann.common.api.location.CityTileCallback;
import com.huawei.wisesecurity.ucs.credential.outer.HACapability;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.actionmode.ActionMode;
import app.actionmode.ActionModeCallback;
import app.agc.ConfigReader;
import app.agcrypto.Encoding;
import app.agcrypto.KeyMaterial;
import app.agcrypto.ResourceDecryptor;
import app.analytics.MaintenanceReporter;
import app.analytics.ReportType;
import app.bitmappool.BitmapPool;
import app.cache.HexDigits;
import app.cache.SizedCache;
import app.cipher.Decryptor;
import app.codec.InputSource;
import app.collections.CompactMap;
import app.compat.CompatDelegate;
import app.compat.FadeOutListener;
import app.crashlytics.CrashlyticsContext;
import app.decoding.HeaderListener;
import app.digest.DigestHolder;
import app.engine.DigestPool;
import app.engine.ResourceRef;
import app.engine.ValueRunnable;
import app.events.EventPayload;
import app.factories.DigestFactory;
import app.functions.Function2;
import app.graphics.Matrices;
import app.halog.ReportLog;
import app.holders.ValueHolder;
import app.hooks.KindCallback;
import app.imaging.BitmapEncoder;
import app.imaging.BitmapResource;
import app.imaging.ResourceHolder;
import app.ime.ImeHelper;
import app.input.InputConnector;
import app.lazy.LazyMode;
import app.loading.CacheKey;
import app.loading.EncodeStrategy;
import app.loading.Options;
import app.loading.ResourceEncoder;
import app.loclog.LocationLog;
import app.mainthread.ArchExecutor;
import app.mainthread.MainExecutor;
import app.menu.MenuModel;
import app.nodes.NodeComparator;
import app.nodes.NodeMaps;
import app.nodes.NodeSet;
import app.nodes.WebActionListener2;
import app.policy.ReportPolicy;
import app.pools.Pools;
import app.rendering.RenderState;
import app.rest.CallAdapter;
import app.rest.ExecutorCallbackCall;
import app.rest.RestCall;
import app.rest.RestCallback;
import app.rest.RestResponse;
import app.rest.RestUtils;
import app.sqlite.SqlProgram;
import app.sqlite.SqlQuery;
import app.state.OperationState;
import app.strings.Strings;
import app.support.Failures;
import app.support.Lazies;
import app.support.ResourceStrings;
import app.taskimpl.ExecutorCompletionListener;
import app.taskimpl.TaskImpl;
import app.tasks.CompletionListener;
import app.tasks.Task;
import app.tasks.TaskExecutors;
import app.text.AnnotatedText;
import app.text.PopupClickListener;
import app.textfield.FieldDefaults;
import app.textfield.FieldValue;
import app.threads.NamedThreadFactory;
import app.transform.TransformScope;
import app.transform.Transformer;
import app.ui.lambdas.DispatchLambda;
import app.views.InsetsRequester;
import app.views.ViewAnimations;
import app.views.ViewAnimator;
import app.workstore.DependencyAdapter;

public class TaggedHolder implements HACapability, ConfigReader, CompletionListener, ResourceEncoder, Transformer, SqlQuery,
        CityTileCallback, ActionModeCallback,
        w_2, CallAdapter, Callback {
    /**
     * Shared by all instances. onEvent creates it lazily while holding the class lock and keeps it
     * afterwards, and no shown code resets it.
     */
    public static MaintenanceReporter reporter;
    // Selects which role this instance plays; the meaning of first and second depends on it.
    public final int kind;
    /**
     * State for the instance's role, filled by the constructors. For example, kind 2 keeps its
     * decrypted-string cache here, SQL queries keep their bind arguments here, and kind 21 keeps
     * its location thread pool here.
     */
    public Object first;
    public Object second;

    /**
     * The argument order here is second and then first. The four-argument constructor takes them
     * in the opposite order, so mixing the two up swaps the slots.
     */
    public TaggedHolder(int kind, Object secondValue, Object firstValue) {
        this.kind = kind;
        this.second = secondValue;
        this.first = firstValue;
    }

    /**
     * The decoder is set up by a HeaderListener built from the target size and options. Only an
     * AnimatedImageDrawable is accepted; any other drawable type, such as a still bitmap, ends in
     * an IOException naming what was received.
     */
    public static ResourceHolder decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderListener(width, height, options));
        if(drawable instanceof AnimatedImageDrawable) {
            return new ResourceHolder(((AnimatedImageDrawable)drawable), 2);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
    }

    /**
     * Each call starts a new thread that carries the caller's thread name. Any Throwable from
     * creating or starting the thread is logged and swallowed, and the task then never runs.
     */
    public static void startThreadSafely(FutureTask futureTask) {
        try {
            Thread thread = new Thread(futureTask);
            thread.setName(Thread.currentThread().getName());
            thread.start();
        }
        catch(Throwable unused) {
            LocationLog.e("ExecutorUtil", "ExecutorUtil futureTask error");
        }
    }

    /**
     * A non-null executor in second wraps the call in an ExecutorCallbackCall bound to it. A null
     * executor returns the same call unchanged.
     */
    @Override
    public Object adapt(RestCall call) {
        Executor executor = (Executor)this.second;
        if(executor != null) {
            call = new ExecutorCallbackCall(executor, call);
        }
        return call;
    }

    /**
     * Forwards to the ActionModeCallback held in first, and so do the create and prepare methods.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        return ((ActionModeCallback)this.first).onActionItemClicked(mode, menuItem);
    }

    /**
     * Returns TRANSFORMED whatever options are passed.
     */
    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.TRANSFORMED;
    }

    /**
     * Requests new window insets on the sub-decor before delegating, so the layout is recomputed
     * while the action mode is being prepared.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, MenuModel menu) {
        CompatDelegate delegate = (CompatDelegate)this.second;
        ViewGroup subDecor = delegate.subDecor;
        WeakHashMap registry = ViewAnimations.registry;
        InsetsRequester.requestApplyInsets(subDecor);
        return ((ActionModeCallback)this.first).onPrepareActionMode(mode, menu);
    }

    /**
     * Delegates to the two-argument function stored in first.
     */
    @Override
    public Object transform(TransformScope scope, Object value) {
        return ((Function2)this.first).invoke(scope, value);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, MenuModel menu) {
        return ((ActionModeCallback)this.first).onCreateActionMode(mode, menu);
    }

    @Override
    public Type responseType() {
        return (Type)this.first;
    }

    /**
     * A handler in second takes priority over the callback in first. On the handler path the tile
     * id goes into a Bundle and is posted, and an empty array comes back at once. Only the direct
     * path returns real data from this call. When both are null, an error is logged and an empty
     * array is returned.
     */
    @Override
    public byte[] get(long tileId) {
        Handler handler = (Handler)this.second;
        if(handler != null) {
            Log.d("SdmLocationManager", "through hd");
            Bundle bundle = new Bundle();
            bundle.putLong("tileId", tileId);
            Message message = Message.obtain();
            message.what = 18;
            message.setData(bundle);
            // Posting at the front of the queue makes the request run before messages that are
            // already waiting.
            handler.sendMessageAtFrontOfQueue(message);
            return new byte[0];
        }
        CityTileCallback remoteCallback = (CityTileCallback)this.first;
        if(remoteCallback != null) {
            Log.d("SdmLocationManager", "direct");
            return remoteCallback.get(tileId);
        }
        Log.e("SdmLocationManager", "hd and remote cb null");
        return new byte[0];
    }

    /**
     * Looks the key up in the cache first. On a miss it decrypts the value with a decryptor chosen
     * by resourceDecryptor.mode. That decryptor is built on first use, stored on the
     * ResourceDecryptor and reused by later calls. Only non-null results are cached, so a key that
     * fails to decrypt is retried on every call.
     */
    @Override
    public String getString(String key, String defaultValue) {
        String decrypted;
        // This is the ConcurrentHashMap created by the (Context, String) constructor.
        ConcurrentHashMap cache = (ConcurrentHashMap)this.first;
        String cached = (String)cache.get(key);
        if(cached != null) {
            return cached;
        }
        ResourceDecryptor resourceDecryptor = (ResourceDecryptor)((ValueHolder)this.second).value;
        switch(resourceDecryptor.mode) {
            case 0:
                if(resourceDecryptor.decryptor == null) {
                    String packageName = resourceDecryptor.packageName;
                    Context context = resourceDecryptor.context;
                    // The fixed key material comes from four resource entries under the "agc_"
                    // prefix, combined with PBKDF2WithHmacSHA1 and 5000 iterations.
                    KeyMaterial keyMaterial = new KeyMaterial(ResourceStrings.read(context, packageName, "agc_", "/AD91D45E3E72DB6989DDCB13287E75061FABCB933D886E6C6ABEF0939B577138"), ResourceStrings.read(context, packageName, "agc_", "/B314B3BF013DF5AC4134E880AF3D2B7C9FFBE8F0305EAC1C898145E2BCF1F21C"), ResourceStrings.read(context, packageName, "agc_", "/C767BD8FDF53E53D059BE95B09E2A71056F5F180AECC62836B287ACA5793421B"), ResourceStrings.read(context, packageName, "agc_", "/DCB3E6D4C2CF80F30D89CDBC412C964DA8381BB84668769391FBCC3E329AD0FD"), "PBKDF2WithHmacSHA1", 5000);
                    resourceDecryptor.decryptor = new Decryptor(keyMaterial);
                }
                // In mode 0 the encrypted value is read under the "agc_" prefix, using the key
                // itself as the resource name.
                decrypted = resourceDecryptor.decryptor.decrypt(ResourceStrings.read(resourceDecryptor.context, resourceDecryptor.packageName, "agc_", key));
                break;
            default:
                if(resourceDecryptor.decryptor == null) {
                    // For other modes the key material may come from the crypto_component
                    // resource. Its decoded UTF-8 text must be JSON with the fields rx, ry, rz,
                    // salt, iterationCount and algorithm.
                    String component = ResourceStrings.read(resourceDecryptor.context, resourceDecryptor.packageName, "agc_plugin_", "crypto_component");
                    Decryptor flexibleDecryptor;
                    if(component != null) {
                        try {
                            String json = new String(Encoding.decode(component), "utf-8");
                            JSONObject jsonObject = new JSONObject(json);
                            String rx = jsonObject.getString("rx");
                            String ry = jsonObject.getString("ry");
                            String rz = jsonObject.getString("rz");
                            String salt = jsonObject.getString("salt");
                            int iterationCount = jsonObject.getInt("iterationCount");
                            String algorithm = jsonObject.getString("algorithm");
                            flexibleDecryptor = new Decryptor(new KeyMaterial(rx, ry, rz, salt, algorithm, iterationCount));
                        }
                        catch(UnsupportedEncodingException | JSONException | IllegalArgumentException exception) {
                            Log.e("AGC_FlexibleDecrypt", "FlexibleDecrypt exception: " + exception.getMessage());
                            flexibleDecryptor = null;
                        }
                    }
                    else {
                        flexibleDecryptor = null;
                    }
                    resourceDecryptor.decryptor = flexibleDecryptor;
                }
                // This runs whenever the flexible decryptor could not be built, including when the
                // component resource is missing. It builds the same fixed key material that mode 0
                // uses.
                if(resourceDecryptor.decryptor == null) {
                    Log.w("AGC_FlexibleDecrypt", "decrypt Flexible Decrypt error, use old instead");
                    Log.d("AGC_FixedDecrypt", "init");
                    String packageName = resourceDecryptor.packageName;
                    Context context = resourceDecryptor.context;
                    KeyMaterial keyMaterial = new KeyMaterial(ResourceStrings.read(context, packageName, "agc_", "/AD91D45E3E72DB6989DDCB13287E75061FABCB933D886E6C6ABEF0939B577138"), ResourceStrings.read(context, packageName, "agc_", "/B314B3BF013DF5AC4134E880AF3D2B7C9FFBE8F0305EAC1C898145E2BCF1F21C"), ResourceStrings.read(context, packageName, "agc_", "/C767BD8FDF53E53D059BE95B09E2A71056F5F180AECC62836B287ACA5793421B"), ResourceStrings.read(context, packageName, "agc_", "/DCB3E6D4C2CF80F30D89CDBC412C964DA8381BB84668769391FBCC3E329AD0FD"), "PBKDF2WithHmacSHA1", 5000);
                    resourceDecryptor.decryptor = new Decryptor(keyMaterial);
                }
                // In non-zero modes the encrypted value is read under the "agc_plugin_" prefix
                // rather than "agc_".
                decrypted = resourceDecryptor.decryptor.decrypt(ResourceStrings.read(resourceDecryptor.context, resourceDecryptor.packageName, "agc_plugin_", key));
        }
        if(decrypted == null) {
            return null;
        }
        cache.put(key, decrypted);
        return decrypted;
    }

    /**
     * The wrapped callback is told first. Then the pending popup show is cancelled, the
     * action-mode view fades out, actionMode is cleared, insets are requested again and the
     * delegate refreshes its state.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        ((ActionModeCallback)this.first).onDestroyActionMode(mode);
        CompatDelegate delegate = (CompatDelegate)this.second;
        if(delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if(delegate.actionModeView != null) {
            // Cancelling the earlier fade first keeps two animators from driving the same view's
            // alpha at once.
            ViewAnimator previousAnimator = delegate.fadeAnim;
            if(previousAnimator != null) {
                previousAnimator.cancel();
            }
            ViewAnimator fadeAnimator = ViewAnimations.animate(delegate.actionModeView);
            fadeAnimator.alpha(0.0f);
            delegate.fadeAnim = fadeAnimator;
            fadeAnimator.setListener(new FadeOutListener(this, 2));
        }
        delegate.actionMode = null;
        ViewGroup subDecor = delegate.subDecor;
        WeakHashMap registry = ViewAnimations.registry;
        InsetsRequester.requestApplyInsets(subDecor);
        delegate.refreshActionModeState();
    }

    /**
     * The SQL text is held in second, and its bind arguments are held in first.
     */
    @Override
    public String getSql() {
        return (String)this.second;
    }

    /**
     * SQL parameters are 1-based, and index is incremented before binding, so bindArgs[0] binds at
     * 1. For example, {"a", null, true} binds a string at 1, NULL at 2 and the long 1 at 3. Float
     * values are widened to double. Integer, Short and Byte values are widened to long. Any
     * unsupported type throws with its 1-based index. A null array binds nothing.
     */
    @Override
    public void bindTo(SqlProgram program) {
        Object[] bindArgs = (Object[])this.first;
        if(bindArgs != null) {
            int count = bindArgs.length;
            int index = 0;
            while(index < count) {
                Object arg = bindArgs[index];
                ++index;
                if(arg == null) {
                    program.bindNull(index);
                }
                else if(arg instanceof byte[]) {
                    program.bindBlob(index, ((byte[])arg));
                }
                else if(arg instanceof Float) {
                    program.bindDouble(((double)(((Float)arg))), index);
                }
                else if(arg instanceof Double) {
                    program.bindDouble(((double)(((Double)arg))), index);
                }
                else if(arg instanceof Long) {
                    program.bindLong(index, ((long)(((Long)arg))));
                }
                else if(arg instanceof Integer) {
                    program.bindLong(index, ((long)(((int)(((Integer)arg))))));
                }
                else if(arg instanceof Short) {
                    program.bindLong(index, ((long)(((short)(((Short)arg))))));
                }
                else if(arg instanceof Byte) {
                    program.bindLong(index, ((long)(((byte)(((Byte)arg))))));
                }
                else if(arg instanceof String) {
                    program.bindString(index, (((String)arg)));
                }
                else {
                    if(!(arg instanceof Boolean)) {
                        throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                    }
                    program.bindLong(index, (((boolean)(((Boolean)arg))) ? 1L : 0L));
                }
            }
        }
    }

    /**
     * Appends "name=value" to the list that toString prints for kind 15. For example, addPair(3,
     * "size") adds "size=3".
     */
    public void addPair(Object value, String name) {
        String pair = Strings.concat(name, "=", String.valueOf(value));
        ((ArrayList)this.first).add(pair);
    }

    /**
     * The node must be attached. If Failures.fail returns instead of throwing, throw null still
     * ends the call, with a NullPointerException.
     */
    public void addNode(WebActionListener2 node) {
        if(!node.isAttached()) {
            Failures.fail("DepthSortedSet.add called on an unattached node");
            throw null;
        }
        ((NodeSet)this.second).add(node);
    }

    /**
     * Decodes the first length characters of s, two per byte, using the lookup table in second
     * from kind 20. A negative length or one longer than s throws IndexOutOfBoundsException, and
     * an odd length throws IOException. Each byte is the high character's table value shifted left
     * by four, ORed with the low character's value. For example, values 1 and 15 give 31. An entry
     * of -1 in either position makes the result negative and raises the invalid-characters error.
     * A character code of 128 or above overruns the table.
     */
    public byte[] hexToBytes(int length, String s) {
        try {
            if(length >= 0 && s.length() - length >= 0) {
                if((length & 1) != 0) {
                    throw new IOException("a hexadecimal encoding must have an even number of characters");
                }
                int byteCount = length >>> 1;
                byte[] bytes = new byte[byteCount];
                int charIndex = 0;
                for(int i = 0; i < byteCount; ++i) {
                    int nextIndex = charIndex + 1;
                    int value = ((byte[])this.second)[s.charAt(charIndex)] << 4 | ((byte[])this.second)[s.charAt(nextIndex)];
                    if(value < 0) {
                        throw new IOException("invalid characters encountered in Hex string");
                    }
                    bytes[i] = (byte)value;
                    charIndex = nextIndex + 1;
                }
                return bytes;
            }
            throw new IndexOutOfBoundsException("invalid offset and/or length specified");
        }
        catch(Throwable thrown) {
            // sneakyThrow never returns, so the original exception propagates unchanged and
            // undeclared. Writing throw in front only tells the compiler that the method ends
            // here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses the thread pool that kind 21 stores in first. A rejected execution or any other
     * Throwable is logged and dropped, and the runnable then does not run.
     */
    public void executeSafely(Runnable runnable) {
        try {
            ((ThreadPoolExecutor)this.first).execute(runnable);
        }
        catch(Throwable unused) {
            LocationLog.e("ExecutorUtil", "ExecutorUtil fatal error");
        }
    }

    /**
     * The field a of first picks l1_2.b or l1_2.c, which gets first's b and c fields plus the
     * finished task. A thrown exception or a null continuation fails the result task in second.
     * Otherwise a listener is attached to the continuation and runs on the shared task executor.
     */
    @Override
    public void onComplete(Task task) {
        TaskImpl result = (TaskImpl)this.second;
        Task continuation = null;
        try {
            switch(((A_2)this.first).a) {
                case 0:
                    continuation = l1_2.b(((A_2)this.first).b, ((A_2)this.first).c, ((TaskImpl)task));
                    break;
                default:
                    continuation = l1_2.c(((A_2)this.first).b, ((A_2)this.first).c, ((TaskImpl)task));
            }
        }
        catch(Exception exception) {
            result.setException(exception);
            return;
        }
        if(continuation == null) {
            result.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        ((TaskImpl)continuation).addListener(new ExecutorCompletionListener(TaskExecutors.shared.executor, new ValueHolder(this, 10)));
    }

    /**
     * The whole body runs under the class lock, so concurrent events create the shared reporter
     * only once. It is built from the tag in second.
     */
    @Override
    public void onEvent(Context context, String event, EventPayload payload) {
        synchronized(TaggedHolder.class) {
            if(TaggedHolder.reporter == null) {
                TaggedHolder.reporter = new MaintenanceReporter(context, ((String)this.second), new KindCallback(28));
            }
            MaintenanceReporter current = TaggedHolder.reporter;
            if(current != null) {
                // The REPORT_ALWAYS policy turns oobeCheckOn off on the shared reporter's
                // settings. This persists for all later events, whatever their policy.
                if(ReportPolicy.REPORT_ALWAYS == ((ReportPolicy)this.first)) {
                    ReportLog.info("BaseReporter", "set OobeCheckOff.");
                    current.settings.oobeCheckOn = false;
                }
                MaintenanceReporter latest = TaggedHolder.reporter;
                latest.report(context, payload, ReportType.HIANALYTICS_MAINTENANCE);
            }
        }
    }

    /**
     * Reports failures with the wrapped RestCall rather than the raw HTTP call. Fatal throwables
     * from the callback are rethrown by throwIfFatal, and others are only printed.
     */
    @Override
    public void onFailure(Call call, IOException exception) {
        try {
            ((RestCallback)this.first).onFailure(((RestCall)this.second), exception);
        }
        catch(Throwable throwable) {
            RestUtils.throwIfFatal(throwable);
            throwable.printStackTrace();
        }
    }

    /**
     * If parsing fails, the callback gets onFailure and onResponse is skipped. If onResponse
     * itself throws, the error is only printed and is not turned into onFailure, so each response
     * leads to exactly one callback method.
     */
    @Override
    public void onResponse(Call call, Response response) {
        RestCallback callback = (RestCallback)this.first;
        RestCall restCall = (RestCall)this.second;
        RestResponse parsed = null;
        try {
            parsed = restCall.parseResponse(response);
        }
        catch(Throwable throwable) {
            RestUtils.throwIfFatal(throwable);
            try {
                callback.onFailure(restCall, throwable);
            }
            catch(Throwable failureError) {
                RestUtils.throwIfFatal(failureError);
                failureError.printStackTrace();
            }
            return;
        }
        try {
            callback.onResponse(restCall, parsed);
        }
        catch(Throwable responseError) {
            RestUtils.throwIfFatal(responseError);
            responseError.printStackTrace();
        }
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite_id matches. A null id is
     * bound as SQL NULL, which "=" never matches, so the result is empty.
     */
    public ArrayList getWorkSpecIdsForPrerequisite(String prerequisiteId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.b(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if(prerequisiteId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, prerequisiteId);
        }
        WorkDatabase_Impl database = (WorkDatabase_Impl)this.first;
        // The check runs before the query starts. The finally block closes the cursor and then
        // calls query.c(), even if reading a row throws.
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        try {
            ArrayList ids = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
            return ids;
        }
        finally {
            cursor.close();
            query.c();
        }
    }

    /**
     * Looks the key up in the cache while holding the cache's lock. On a miss, a pooled digest
     * hashes the key, and the hash is hex-encoded into the shared buffer while holding that
     * buffer's lock. The digest holder goes back to the pool in finally. For example, byte 0xA7
     * gives value 167, which writes DIGITS[10] and then DIGITS[7].
     */
    public String hashToHex(CacheKey key) {
        String s;
        synchronized(((SizedCache)this.first)) {
            s = (String)((SizedCache)this.first).get(key);
        }
        if(s == null) {
            DigestHolder holder = (DigestHolder)((DigestPool)this.second).acquire();
            try {
                key.updateDigest(holder.digest);
                byte[] hash = holder.digest.digest();
                char[] buffer = HexDigits.BUFFER;
                synchronized(buffer) {
                    for(int i = 0; i < hash.length; ++i) {
                        int value = hash[i] & 0xFF;
                        buffer[i * 2] = HexDigits.DIGITS[value >>> 4];
                        buffer[i * 2 + 1] = HexDigits.DIGITS[value & 15];
                    }
                    // The string uses the whole shared buffer, so the buffer's length must be
                    // exactly twice the digest length.
                    s = new String(buffer);
                }
            }
            finally {
                ((DigestPool)this.second).release(holder);
            }
        }
        // The value is stored back in the cache on both the hit path and the miss path.
        synchronized(((SizedCache)this.first)) {
            ((SizedCache)this.first).put(key, s);
            return s;
        }
    }

    /**
     * Requires an attached node, as addNode does. Returns whether the set changed.
     */
    public boolean removeNode(WebActionListener2 node) {
        if(!node.isAttached()) {
            Failures.fail("DepthSortedSet.remove called on an unattached node");
            throw null;
        }
        return ((NodeSet)this.second).remove(node);
    }

    /**
     * Under the lock liveData.a, the old f is compared with B_2.k before it is replaced.
     * liveData.j is posted to the main thread only when they matched. After that, a v_2 state is
     * passed to second.j, and a t_2 state passes its b to second.k.
     */
    public void setState(OperationState state) {
        B_2 liveData = (B_2)this.first;
        boolean postTask;
        synchronized(liveData.a) {
            postTask = liveData.f == B_2.k;
            liveData.f = state;
        }
        if(postTask) {
            ArchExecutor archExecutor = ArchExecutor.getInstance();
            ValueRunnable postValue = liveData.j;
            MainExecutor mainExecutor = archExecutor.delegate;
            // Creates the main-looper handler lazily with double-checked locking. The second
            // check, inside the lock, stops two threads from each creating a handler.
            if(mainExecutor.handler == null) {
                synchronized(mainExecutor.lock) {
                    if(mainExecutor.handler == null) {
                        mainExecutor.handler = MainExecutor.createHandler(Looper.getMainLooper());
                    }
                }
            }
            mainExecutor.handler.post(postValue);
        }
        if(state instanceof v_2) {
            ((k_2)this.second).j(((v_2)state));
            return;
        }
        if(state instanceof t_2) {
            ((k_2)this.second).k(((t_2)state).b);
        }
    }

    @Override
    public String toString() {
        // Kind 2 returns a fixed string that does not reveal any key. Kind 15 prints the owner's
        // simple class name and the pairs, such as "Owner{size=3, mode=x}". Kind 27 delegates to
        // the node set. Every other kind uses Object.toString.
        switch(this.kind) {
            case 2:
                return "SecurityResourcesReader{mKey=, encrypt=true}";
            case 15: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.second.getClass().getSimpleName());
                builder.append('{');
                int size = ((ArrayList)this.first).size();
                for(int i = 0; i < size; ++i) {
                    builder.append(((String)((ArrayList)this.first).get(i)));
                    if(i < size - 1) {
                        builder.append(", ");
                    }
                }
                builder.append('}');
                return builder.toString();
            }
            case 27: {
                return ((NodeSet)this.second).toString();
            }
        }
        return super.toString();
    }

    /**
     * The resource must be a ResourceRef holding a BitmapDrawable. Its bitmap is wrapped together
     * with the pool from first and handed to the BitmapEncoder in second.
     */
    @Override
    public boolean encode(Object resource, File file, Options options) {
        BitmapDrawable drawable = (BitmapDrawable)((ResourceRef)resource).get();
        BitmapPool pool = (BitmapPool)this.first;
        BitmapResource bitmapResource = new BitmapResource(pool, drawable.getBitmap());
        return ((BitmapEncoder)this.second).encode(bitmapResource, file, options);
    }

    /**
     * Takes first before second. The flag is not read.
     */
    public TaggedHolder(int kind, Object firstValue, Object secondValue, boolean flag) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * Only kind is set, so both slots stay null until assigned.
     */
    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Sets up the kind 2 role read through getString, with an empty cache in first and a
     * ValueHolder built from the context and name in second.
     */
    public TaggedHolder(Context context, String name) {
        this.kind = 2;
        this.first = new ConcurrentHashMap();
        this.second = new ValueHolder(context, name);
    }

    /**
     * Sets up the kind 15 role. addPair fills the list, and toString names the owner's class.
     */
    public TaggedHolder(Object owner) {
        this.kind = 15;
        this.second = owner;
        this.first = new ArrayList();
    }

    /**
     * z_2.g is called with googleApi before it is stored in second.
     */
    public TaggedHolder(c_2 googleApi) {
        this.kind = 16;
        this.first = new SparseIntArray();
        z_2.g(googleApi);
        this.second = googleApi;
    }

    /**
     * The database in first serves getWorkSpecIdsForPrerequisite, and second holds a
     * DependencyAdapter over the same database.
     */
    public TaggedHolder(WorkDatabase_Impl workDatabase) {
        this.kind = 29;
        this.first = workDatabase;
        this.second = new DependencyAdapter(workDatabase, 0);
    }

    public TaggedHolder(f_2 shape) {
        this.kind = 10;
        this.first = new HashMap();
        this.second = shape;
    }

    /**
     * If the version string resource exists, second becomes the platform name and first becomes
     * its version, which is logged at verbose level. Otherwise the presence of a bundled asset
     * file chooses between the other platform name with no version and null in both slots.
     */
    public TaggedHolder(CrashlyticsContext crashlyticsContext) {
        this.kind = 13;
        int resourceId = g_2.d(crashlyticsContext.context, "com.google.firebase.crashlytics.unity_version", "string");
        Context context = crashlyticsContext.context;
        if(resourceId != 0) {
            this.second = "Unity";
            String version = context.getResources().getString(resourceId);
            this.first = version;
            String message = Strings.concat("Unity Editor version is: ", version);
            if(Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
        }
        else {
            boolean flutter = false;
            if(context.getAssets() != null) {
                try {
                    // Only whether the asset exists matters, so the stream is closed at once. An
                    // IOException means the asset is absent.
                    InputStream stream = context.getAssets().open("flutter_assets/NOTICES.Z");
                    if(stream != null) {
                        stream.close();
                    }
                    flutter = true;
                }
                catch(IOException unused) {
                }
            }
            if(!flutter) {
                this.second = null;
                this.first = null;
            }
            else {
                this.second = "Flutter";
                this.first = null;
                if(Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null);
                }
            }
        }
    }

    /**
     * The source goes in second and a 768-entry short table goes in first.
     */
    public TaggedHolder(InputSource source) {
        this.kind = 24;
        this.second = source;
        this.first = new short[768];
    }

    /**
     * The view goes in first. second holds a lazy value that DispatchLambda(this, 7) computes on
     * first access.
     */
    public TaggedHolder(View view, InputConnector connector) {
        this.kind = 6;
        new ImeHelper(view);
        Choreographer.getInstance();
        this.first = view;
        long range = PopupClickListener.EMPTY;
        new FieldValue(new AnnotatedText("", null, null, null), range, null);
        int defaultValue = FieldDefaults.DEFAULT;
        new ArrayList();
        this.second = Lazies.lazy(LazyMode.NONE, new DispatchLambda(this, 7));
        new CursorAnchorInfo.Builder();
        Matrices.create();
        new Matrix();
    }

    /**
     * Each listed kind gets its own pair of objects. Any other kind gets two empty LinkedHashMaps.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch(kind) {
            case 4: {
                this.first = new f_2(5);
                this.second = new RenderState();
                return;
            }
            case 5: {
                // Serves hashToHex, with a SizedCache built with 1000L and a thread-safe pool of
                // 10 digest holders.
                this.first = new SizedCache(1000L);
                this.second = Pools.threadSafe(10, new DigestFactory(4, false));
                return;
            }
            case 12: {
                this.first = new AtomicReference();
                this.second = new CompactMap(0);
                return;
            }
            case 18: {
                this.first = new AtomicInteger();
                this.second = new AtomicInteger();
                return;
            }
            case 20: {
                // Lookup table from ASCII characters to hex digit values; -1 marks invalid characters.
                this.first = new byte[]{0x30, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
                this.second = new byte[128];
                for(int i = 0; i < ((byte[])this.second).length; ++i) {
                    ((byte[])this.second)[i] = -1;
                }
                // Each byte in first is used as an index into second and stores its position
                // there, so position 3, which is 51, sets second[51] to 3. The lines after this
                // copy the entries at 97 to 102 into 65 to 70, so both index ranges give the same
                // values.
                for(int i = 0; i < ((byte[])this.first).length; ++i) {
                    ((byte[])this.second)[((byte[])this.first)[i]] = (byte)i;
                }
                ((byte[])this.second)[65] = ((byte[])this.second)[97];
                ((byte[])this.second)[66] = ((byte[])this.second)[98];
                ((byte[])this.second)[67] = ((byte[])this.second)[99];
                ((byte[])this.second)[68] = ((byte[])this.second)[100];
                ((byte[])this.second)[69] = ((byte[])this.second)[101];
                ((byte[])this.second)[70] = ((byte[])this.second)[102];
                return;
            }
            case 21: {
                // The queue is unbounded, so tasks wait in it rather than adding threads beyond
                // the 10 core threads. With core timeout allowed, idle threads exit after 60
                // seconds.
                ThreadPoolExecutor locationExecutor = new ThreadPoolExecutor(10, 100, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Location-Task", 0));
                this.first = locationExecutor;
                locationExecutor.allowCoreThreadTimeOut(true);
                // The scheduled pool for delayed tasks also lets its core threads exit after 60
                // idle seconds.
                ScheduledThreadPoolExecutor delayExecutor = new ScheduledThreadPoolExecutor(10, new NamedThreadFactory("Loc-Task-Delay", 0));
                this.second = delayExecutor;
                delayExecutor.setKeepAliveTime(60L, TimeUnit.SECONDS);
                delayExecutor.allowCoreThreadTimeOut(true);
                return;
            }
            case 23: {
                this.first = new B_2();
                this.second = new k_2();
                // Both slots must be filled before this call, because setState reads first and may
                // call into second.
                this.setState(w_2.L);
                return;
            }
            case 27: {
                // addNode, removeNode and toString use the NodeSet in second, which is ordered by
                // NodeComparator(1).
                this.first = Lazies.lazy(LazyMode.NONE, NodeMaps.FACTORY);
                this.second = new NodeSet(new NodeComparator(1));
                return;
            }
            default: {
                this.first = new LinkedHashMap();
                this.second = new LinkedHashMap();
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the type variable is erased at runtime, so any Throwable is thrown as it is.
        // The caller's T is inferred as an unchecked type, so nothing has to be declared.
        throw (T)thrown;
    }
}
