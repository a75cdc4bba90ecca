/*
 * Stores StorageObject instances as encrypted JSON rows through a Room DAO and reads them back.
 * The public fetchObjects, saveObject and removeObject calls queue work on one single-thread
 * executor, so database work runs off the caller's thread, one task at a time, in the order it was
 * queued. Saving serializes the object with the configured Gson and encrypts both the JSON and the
 * concrete class name. Fetching reverses this, rebuilding each object by reflection on the
 * decrypted class name and copying the row id and timestamp onto it.
 */
package com.obsalio

import com.google.gson.Gson
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class RoomPersistenceAdapter {
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    private val obsalioRoomDao: NMRoomUtil = NMRoom.getDatabase(NMMainModule.getContext()).obsalioRoomDao()
    private val gson: Gson = GsonProvider.newBuilder().apply {
        registerTypeAdapterFactory(KeyedEnumAdapterFactory(true, null))
        registerTypeAdapterFactory(GsonTypeAdapter(GsonProvider.typeAdapterConfig))
    }.create()

    private fun fetchObjectsInDatabase(): List<StorageObject>? = kotlin.runCatching {
        kotlin.run {
            val objects = mutableListOf<StorageObject>()
            // The current time is passed to the DAO query. The !! turns a null result into an
            // exception, which the outer getOrElse turns into a null list.
            for (request in obsalioRoomDao.getAllRequests(System.currentTimeMillis())!!) {
                kotlin.runCatching {
                    kotlin.run {
                        val decryptedData = EncryptionUtil.decrypt(request.data)
                        val decryptedClassName = EncryptionUtil.decrypt(request.className)
                        // Class.forName on the decrypted name restores the concrete subtype. A
                        // missing class or a failed cast falls through to the getOrElse below,
                        // like a failed decryption.
                        val fetchedObject = gson.fromJson(decryptedData, Class.forName(decryptedClassName))
                        (fetchedObject as StorageObject).storageId = request.id
                        fetchedObject.timestamp = request.timestamp
                        objects.add(fetchedObject)
                    }
                }.getOrElse {
                    // A row that cannot be decoded is deleted using its stored, still-encrypted
                    // class name, so that row does not come back in later fetches.
                    removeObjectFromDatabase(request.id, request.timestamp, request.className)
                    NMSDKModule.getLogger().d("Failed to decrypt request with id \"" + request.id + "\". Removed from database.")
                }
            }
            objects
        }
    }.getOrElse {
        NMSDKModule.getLogger().d("Fetch query failed.")
        null
    }

    private fun insertObjectToDatabase(storageObject: StorageObject) {
        // Only objects that have not been stored yet are inserted
        if(storageObject.storageId != -1L){
            return
        }
        kotlin.runCatching {
            kotlin.run {
                val encryptedData = EncryptionUtil.encrypt(gson.toJson(storageObject))
                val encryptedClassName = EncryptionUtil.encrypt(storageObject::class.java.name)
                val request = NMRoom.Request(0L, encryptedData, encryptedClassName, storageObject.timestamp)
                obsalioRoomDao.insertRequest(request)
            }
        }.onFailure {
            NMSDKModule.getLogger().d("Insert object failed.")
        }
    }

    private fun removeObjectFromDatabase(storageId: Long, timestamp: Long, className: String) {
        try {
            obsalioRoomDao.removeObject(storageId, timestamp, className)
        } catch (e: Exception) {
            NMSDKModule.getLogger().d("Delete object failed.")
        }
    }

    interface OnFetchCompletedListener {
        fun onFetchCompleted(objects : List<StorageObject>?)
    }

    fun fetchObjects(listener: OnFetchCompletedListener) {
        executorService.execute { fetchObjectsLambda(listener) }
    }

    fun saveObject(storageObject: StorageObject) {
        executorService.execute { saveObjectLambda(storageObject) }
    }

    fun removeObject(storageObject: StorageObject) {
        executorService.execute { removeObjectLambda(storageObject) }
    }

    private fun fetchObjectsLambda(listener: OnFetchCompletedListener) {
        val objects = fetchObjectsInDatabase()
        // The listener runs on the executor thread. It gets null if the whole query failed,
        // otherwise a list that may be empty.
        listener.onFetchCompleted(objects)
    }

    private fun removeObjectLambda(storageObject: StorageObject) {
        // The class name is passed encrypted, the same form insertObjectToDatabase stores in the
        // row.
        removeObjectFromDatabase(storageObject.storageId, storageObject.timestamp, EncryptionUtil.encrypt(storageObject::class.java.name))
    }

    private fun saveObjectLambda(storageObject: StorageObject) {
        insertObjectToDatabase(storageObject)
    }
}
