/*
 * A Room database holding one table of requests waiting to be sent. NMRoomUtil queries it.
 * getDatabase builds the database once and caches it together with the application context it was
 * built for.
 */
package com.obsalio;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The SDK's database: requests that could not be sent yet. One instance per application. */
@Database(entities = {NMRoom.Request.class}, version = 1, exportSchema = false)
public abstract class NMRoom extends RoomDatabase {
    private static NMRoom instance;
    private static Context instanceContext;

    public abstract NMRoomUtil obsalioRoomDao();

    // Synchronized, so two threads calling at first use still build only one database.
    public static synchronized NMRoom getDatabase(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A different application context, such as a new test application, gets a new database
        // object for the same file.
        if (instance == null || instanceContext != applicationContext) {
            instance = Room.databaseBuilder(applicationContext, NMRoom.class, "obsalio.db").build();
            instanceContext = applicationContext;
        }
        return instance;
    }

    /** A kept request: its encrypted JSON and class name, and when it was made. */
    @Entity(tableName = "requests")
    public static class Request {
        /**
         * For a long key, Room treats an id of 0 as unset on insert and assigns the next id.
         */
        @PrimaryKey(autoGenerate = true)
        private final long id;
        private final String data;
        private final String className;
        /**
         * getAllRequests picks rows whose timestamp is at or before the given time. removeObject
         * needs the timestamp to match as well as the id.
         */
        private final long timestamp;

        /**
         * The fields are final, so Room fills rows through this constructor, whose parameter names
         * match the columns.
         */
        public Request(long id, String data, String className, long timestamp) {
            this.id = id;
            this.data = data;
            this.className = className;
            this.timestamp = timestamp;
        }

        public long getId() {
            return id;
        }

        public String getData() {
            return data;
        }

        public String getClassName() {
            return className;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
