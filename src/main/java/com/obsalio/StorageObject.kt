package com.obsalio

import com.google.gson.JsonObject

/**
 * Something RoomPersistenceAdapter can keep. storageId is -1 until the object is stored; a stored
 * object is rebuilt from its class name and JSON, its id and timestamp from the row.
 */
abstract class StorageObject {
    var storageId: Long = -1L
    var timestamp: Long = System.currentTimeMillis()
}

/** A backend request: the path under the backend base URL and its JSON body. */
class BackendRequest(val path: String = "", val body: JsonObject = JsonObject()) : StorageObject()
