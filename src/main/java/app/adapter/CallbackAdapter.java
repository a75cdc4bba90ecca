/*
 * One class implements many unrelated callback interfaces by keeping two final fields, a target
 * object and an integer kind. Each interface method casts the target to the type it needs. Where
 * several behaviours share one method, it switches on kind to pick one. A kind with no matching
 * case runs that switch's default branch. A target of the wrong type fails with ClassCastException
 * only when the method runs, so callers must pair each kind with a matching target.
 */
package app.adapter;

import androidx.compose.runtime.MutableState;

import S3.e_2;
import S3.x_2;

import Y2.h_2;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.l_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.n_2;
import com.google.android.datatransport.runtime.scheduling.persistence.m_2;
import com.google.android.gms.tasks.A_2;
import com.google.android.gms.tasks.d_2;
import com.google.android.material.shape.j;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.crashlytics.internal.common.H_2;
import com.google.firebase.messaging.G_2;
import com.google.firebase.messaging.I_2;
import com.google.firebase.messaging.w_2;
import com.google.firebase.sessions.Y_2;
import com.google.firebase.sessions.Z_2;
import com.google.firebase.sessions.o_2;
import com.huawei.location.gwi.CarGwiFileManager;
import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean;
import com.huawei.location.lite.common.util.filedownload.f_2;
import com.obsalio.BehaviorManager;
import com.obsalio.NMWidgetActivity;
import com.obsalio.ObsalioActivityWebViewFullScreen;
import com.obsalio.ObsalioError;
import com.obsalio.ObsalioExecutor;
import com.obsalio.ObsalioWebViewPopupActivity;
import com.obsalio.NetworkManager;
import com.obsalio.RequestSender;
import com.obsalio.ResponseBase;
import com.obsalio.ResponseCallback;
import com.obsalio.RoomPersistenceAdapter;
import com.obsalio.TokenResult;
import com.obsalio.WebActionListener;
import com.obsalio.callbacks.NMInboxCountResultListener;
import com.obsalio.callbacks.NMUpdateUserListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

import m7.k_2;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Shared callback implementation; the kind picks which behaviour each interface method runs.
public final class CallbackAdapter
    implements
        f_2,
        EventListener.Factory,
        e_2,
        k4.a_2,
        com.google.android.gms.tasks.a_2,
        e.a_2,
        d3.b_2,
        j,
        d_2,
        h_2,
        TokenResult,
        WebActionListener,
        RoomPersistenceAdapter.OnFetchCompletedListener,
        ResponseCallback
{
  /**
   * Selector read by the switching methods; any value not named in a case falls through to that
   * method's default branch.
   */
  public final int kind;
  /**
   * Object the callbacks act on; its runtime type must match the cast used by whichever method
   * this kind is invoked through.
   */
  public final Object target;

  /**
   * Always sets kind 2, and the cast means any Function2 that is not a k_2 fails here at
   * construction rather than later.
   */
  public CallbackAdapter(Function2 e)
  {
    this.kind = 2;
    this.target = ((k_2)e);
  }

  public CallbackAdapter(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Kind 3 returns the target itself as a fixed result; every other kind passes the target and
   * container to CrashlyticsRegistrar.
   */
  public Object a(x_2 container)
  {
    switch (this.kind)
    {
    case 3:
      return this.target;
    default:
      return CrashlyticsRegistrar.a((CrashlyticsRegistrar)this.target, container);
    }
  }

  @Override
  public Object apply(Object value)
  {
    // Encodes the event with Z_2.b, logs its type name and returns the text as bytes in the
    // charset u7.a_2.a.
    Y_2 event = (Y_2) value;
    ((o_2)target).getClass();
    String encoded = Z_2.b.a(event);
    Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
    Log.d("FirebaseSessions", "Session Event Type: ".concat(event.a.name()));
    byte[] bytes = encoded.getBytes(u7.a_2.a);
    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
    return bytes;
  }

  /**
   * Reads the state's current function on every call, so replacing the function stored in the
   * state changes what later calls invoke.
   */
  public final void b(Object value)
  {
    ((Function1)((MutableState)this.target).getValue()).invoke(value);
  }

  @Override
  public void c(k4.c_2 component)
  {
    T3.b_2.a((T3.b_2)this.target, component);
  }

  public EventListener create(Call call)
  {
    return Util.a((EventListener)this.target, call);
  }

  @Override
  public void d(A_2 task)
  {
    // The task argument is ignored. Every kind except 17 and 18 cancels the target future, passing
    // false so a run already in progress is not interrupted.
    switch (this.kind)
    {
    default:
      ScheduledFuture localScheduledFuture = (ScheduledFuture)this.target;
      localScheduledFuture.cancel(false);
      break;
    case 17:
      G_2.b((Intent)this.target);
      break;
    case 18:
      ((I_2)this.target).b.c(null);
      break;
    }
  }

  /**
   * Decides whether a download should go ahead; kind 0 answers true when no local file exists or
   * the server version is newer.
   */
  public final boolean e(DownLoadFileBean bean)
  {
    Object target = this.target;
    switch (this.kind)
    {
    case 0:
      app.adapter.VdrState fileManager = (app.adapter.VdrState)target;
      fileManager.getClass();
      String versionNumFromServer = bean.getFileAccessInfo().getVersion();
      File file = new File(J5.a_2.b);
      boolean isFileExist = file.exists();
      c5.b_2.f("VdrFileManager", "the file isFileExist is ".concat(String.valueOf(isFileExist)));
      // When the file exists, savedVersion must be non-null because compareTo dereferences it.
      if (isFileExist)
      {
        String versionNumSp = fileManager.savedVersion;
        c5.b_2.f("VdrFileManager", "versionNumFromServer is: " + versionNumFromServer + ", versionNumSp is: " + versionNumSp);
        // This compares the strings character by character, not as numbers: server "2" against
        // saved "10" gives a positive result, so it returns true.
        if (versionNumFromServer.compareTo(versionNumSp) <= 0)
          return false;
      }
      return true;
    default:
      return CarGwiFileManager.a((CarGwiFileManager)target, bean);
    }
  }

  public Object execute()
  {
    switch (this.kind)
    {
    case 8:
      m_2 eventStore = (m_2)((com.google.android.datatransport.runtime.scheduling.persistence.d_2)this.target);
      eventStore.getClass();
      int metricsDefault = a3.a_2.e;
      w_2 metricsBuilder = new w_2();
      metricsBuilder.b = null;
      metricsBuilder.c = new ArrayList();
      metricsBuilder.d = null;
      metricsBuilder.a = "";
      HashMap globalLogDroppedMetrics = new HashMap();
      // The read runs inside a transaction, and the cursor is closed in its own finally before the
      // transaction ends. setTransactionSuccessful is reached only if reading succeeded, so
      // endTransaction otherwise rolls the transaction back.
      SQLiteDatabase db = eventStore.l();
      db.beginTransaction();
      a3.a_2 metricsResultFromCursor;
      try {
        Cursor cursor = db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]);
        try
        {
          metricsResultFromCursor = m_2.c(eventStore, globalLogDroppedMetrics, metricsBuilder, cursor);
        }
        finally
        {
          cursor.close();
        }
        db.setTransactionSuccessful();
      }
      finally
      {
        db.endTransaction();
      }
      return metricsResultFromCursor;
    case 9:
      return ((m_2)((com.google.android.datatransport.runtime.scheduling.persistence.e_2)this.target)).k();
    case 10:
      // Runs m_2.j on the store's database inside one transaction and returns null. If m_2.j
      // throws, the transaction is ended without being marked successful.
      m_2 cleanupStore = (m_2)((l_2)this.target).i;
      db = cleanupStore.l();
      db.beginTransaction();
      try
      {
        m_2.j(cleanupStore, db);
        db.setTransactionSuccessful();
        return null;
      }
      finally
      {
        db.endTransaction();
      }
    default:
      n_2 scheduler = (n_2)this.target;
      db = ((m_2)scheduler.b).l();
      db.beginTransaction();
      List contexts;
      try
      {
        // The join with events limits the result to contexts that have at least one event row;
        // DISTINCT lists each such context once.
        Cursor cursor2 = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        contexts = (List) m_2.b0(cursor2, new Q3.l_2(20));
        db.setTransactionSuccessful();
      }
      finally
      {
        db.endTransaction();
      }
      // Scheduling happens after the transaction has ended, so scheduler.c.a, called once per
      // context with 1, runs without the database transaction open.
      Iterator contextCursor = contexts.iterator();
      while (contextCursor.hasNext())
      {
        com.google.android.datatransport.runtime.w_2 transportContext = (com.google.android.datatransport.runtime.w_2) contextCursor.next();
        scheduler.c.a(transportContext, 1);
      }
      return null;
    }
  }

  public Object f(A_2 task) throws IOException
  {
    switch (this.kind)
    {
    case 15:
      ((CountDownLatch)this.target).countDown();
      return null;
    case 14:
      H_2 crashlyticsOwner = (H_2)this.target;
      crashlyticsOwner.getClass();
      // On success, the report is logged and its file deleted. A failed delete is only logged, and
      // true is still returned; an unsuccessful task logs its exception and yields false.
      if (task.i())
      {
        com.google.firebase.crashlytics.internal.common.a_2 report = (com.google.firebase.crashlytics.internal.common.a_2)task.f();
        T3.d_2 logger = T3.d_2.a;
        logger.b("Crashlytics report successfully enqueued to DataTransport: " + report.c());
        File reportFile = report.b();
        if (reportFile.delete()) logger.b("Deleted report file: " + reportFile.getPath());
        else logger.e("Crashlytics could not delete report file: " + reportFile.getPath(), null);
        return true;
      }
      else
      {
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.e());
        return false;
      }
    case 5:
      com.google.firebase.crashlytics.internal.common.l_2 callable = (com.google.firebase.crashlytics.internal.common.l_2)this.target;
      return (com.google.android.gms.tasks.j)callable.call();
    case 6:
      // Runs the target synchronously on the calling thread, then returns x6.a_2.i(null).
      Runnable runnable = (Runnable)this.target;
      runnable.run();
      return x6.a_2.i(null);
    default:
      H_2 messagingOwner = (H_2)this.target;
      messagingOwner.getClass();
      // A null bundle is treated the same as a missing service.
      Bundle firebaseMessaging = (Bundle)task.n();
      if (firebaseMessaging == null) throw new IOException("SERVICE_NOT_AVAILABLE");
      // Returns "registration_id" if present, otherwise "unregistered". Failing both, an "error"
      // value of "RST" becomes INSTANCE_ID_RESET, any other error text becomes the exception
      // message, and no error at all logs the bundle and throws SERVICE_NOT_AVAILABLE.
      String messaging1 = firebaseMessaging.getString("registration_id");
      if (messaging1 == null)
      {
        messaging1 = firebaseMessaging.getString("unregistered");
        if (messaging1 == null)
        {
          String firebaseMessaging2 = firebaseMessaging.getString("error");
          if ("RST".equals(firebaseMessaging2)) throw new IOException("INSTANCE_ID_RESET");
          if (firebaseMessaging2 != null) throw new IOException(firebaseMessaging2);
          Log.w("FirebaseMessaging", "Unexpected response: " + firebaseMessaging, new Throwable());
          throw new IOException("SERVICE_NOT_AVAILABLE");
        }
      }
      return messaging1;
    }
  }

  public void registerListener()
  {
    k_2 listener = (k_2)this.target;
    // Reading Q.o_2.g and assigning the value returned by Z6.l_2.D both happen under the lock
    // Q.o_2.b, so two calls holding that lock cannot interleave.
    synchronized ((Q.o_2.b))
    {
      Q.o_2.g = Z6.l_2.D((Iterable)Q.o_2.g, listener);
      return;
    }
  }

  @Override
  public void onActionTriggered(String action)
  {
    // Kind 23 routes the action to NMWidgetActivity and kind 24 to the full-screen activity; every
    // other kind goes to the popup activity.
    switch (this.kind)
    {
    case 23:
      NMWidgetActivity.a((NMWidgetActivity)this.target, action);
      return;
    case 24:
      ObsalioActivityWebViewFullScreen.a((ObsalioActivityWebViewFullScreen)this.target, action);
      return;
    default:
      ObsalioWebViewPopupActivity.a((ObsalioWebViewPopupActivity)this.target, action);
      return;
    }
  }

  @Override
  public void onFetchCompleted(List list)
  {
    // Forwards the fetched list to NetworkManager for the target instance.
    NetworkManager.b((NetworkManager)this.target, list);
  }

  @Override
  public void onResponse(ResponseBase response, ObsalioError error)
  {
    // Kind 28 hands the response and error to the inbox-count listener; every other kind treats
    // the target as an update-user listener.
    switch (this.kind)
    {
    default:
      RequestSender.c((NMUpdateUserListener)this.target, response, error);
      return;
    case 28:
      RequestSender.b((NMInboxCountResultListener)this.target, response, error);
    }
  }

  @Override
  public void onTokenReceived(String token, String data)
  {
    // Kind 22 forwards the token and data to BehaviorManager; every other kind forwards them to
    // ObsalioExecutor.
    switch (this.kind)
    {
    default:
      ObsalioExecutor.e((ObsalioExecutor)this.target, token, data);
      return;
    case 22:
      BehaviorManager.a((BehaviorManager)this.target, token, data);
    }
  }
}
