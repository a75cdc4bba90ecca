package com.obsalio

/**
 * The SDK's singletons, built by NMMainModule.initializeDI. Java reads them through static getters,
 * Kotlin as properties.
 */
object NMSDKModule {
    @get:JvmName("logger")
    lateinit var logger: ObsalioLogger
        private set
    @JvmStatic lateinit var storage: Storage
        private set
    @JvmStatic lateinit var stateManager: StateManager
        private set
    @JvmStatic lateinit var networkManager: NetworkManager
        private set
    @JvmStatic lateinit var requestSender: RequestSender
        private set
    @JvmStatic lateinit var actionManager: ActionManager
        private set
    @JvmStatic lateinit var notificationHelper: NMNotificationHelper
        private set
    @JvmStatic lateinit var imageFetcher: NMImageFetcher
        private set
    @JvmStatic lateinit var carouselManager: NMCarouselManager
        private set
    @JvmStatic lateinit var pushManager: PushManager
        private set
    @JvmStatic lateinit var obsalioCallbacks: ObsalioCallbacks
        private set
    @JvmStatic lateinit var locationOperationResult: NMLocationOperationResult
        private set

    /** The logger, in the call form Java and RoomPersistenceAdapter use. */
    @JvmStatic
    fun getLogger(): ObsalioLogger = logger

    internal fun initialize() {
        val context = NMMainModule.getContext()
        logger = ObsalioLogger()
        storage = Storage(context)
        stateManager = StateManager(storage)
        networkManager = NetworkManager()
        requestSender = RequestSender(networkManager)
        actionManager = ActionManager()
        // The notification helper reads the state manager, request sender and logger when built.
        notificationHelper = NMNotificationHelper()
        imageFetcher = NMImageFetcher(context)
        carouselManager = NMCarouselManager()
        pushManager = PushManager()
        obsalioCallbacks = ObsalioCallbacks()
        locationOperationResult = NMLocationOperationResult()
    }
}
