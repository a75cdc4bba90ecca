package com.obsalio;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/** Queries of NMRoom. */
@Dao
public interface NMRoomUtil {
    /** The requests made up to now, oldest first. */
    @Query("SELECT * FROM requests WHERE timestamp <= :now ORDER BY id")
    List<NMRoom.Request> getAllRequests(long now);

    @Insert
    void insertRequest(NMRoom.Request request);

    @Query("DELETE FROM requests WHERE id = :id AND timestamp = :timestamp AND className = :className")
    void removeObject(long id, long timestamp, String className);
}
