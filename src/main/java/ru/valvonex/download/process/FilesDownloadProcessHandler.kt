/*
 * Downloads one content item for offline use in stages: fetch and trim the video descriptor,
 * optionally fetch a DRM license, then hand the media, subtitle and preview files to
 * ExoDownloadManager. download runs one stage per call on a worker thread and calls itself again
 * after each successful stage, until the exo downloads have been started. From then on,
 * ExoDownloadListener callbacks update each file task's progress and either complete the content
 * task or fail it. A DownloadsQueue listener reacts to queue changes by pausing the running exo
 * task, starting or stopping the foreground service, and reporting paused and pending tasks in
 * batches. The setters and initWithContext must run before download is called or the queue
 * changes, because both paths read the lateinit fields.
 */
package ru.valvonex.download.process

import android.content.Context
import java.io.File
import java.util.Locale
import ru.valvonex.client.model.ContentDownloader
import ru.valvonex.client.player.PreviewLinksCreator
import ru.valvonex.client.player.PreviewTrickPlayController
import ru.valvonex.download.error.IDownloadErrorDispatcher
import ru.valvonex.download.notification.IForegroundNotificationCenter
import ru.valvonex.download.offlinecatalog.DrmLicenseRetriever
import ru.valvonex.download.quality.IDownloadQualityResolver
import ru.valvonex.download.task.ContentDownloadTask
import ru.valvonex.download.task.FileDownloadTask
import ru.valvonex.download.task.GetVideoDescriptorTask
import ru.valvonex.download.task.LicenseDownloadTask
import ru.valvonex.download.task.PreviewsDownloadTask
import ru.valvonex.download.task.SubtitlesDownloadTask
import ru.valvonex.exodownloader.DownloadServiceManager
import ru.valvonex.exodownloader.ExoDownloadListener
import ru.valvonex.exodownloader.ExoDownloadLogger
import ru.valvonex.exodownloader.ExoDownloadManager
import ru.valvonex.exodownloader.ExoDownloadState
import ru.valvonex.exodownloader.ExoTask
import ru.valvonex.logging.L
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapi.descriptor.VideoDescriptorRetriever
import ru.valvonex.models.DownloadErrorType
import ru.valvonex.models.OfflineFile
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.content.VideoDescriptor
import ru.valvonex.models.files.MediaFile
import ru.valvonex.models.files.PreviewFile
import ru.valvonex.models.format.ContentQuality
import ru.valvonex.models.format.MediaFormat
import ru.valvonex.models.response.ErrorObject
import ru.valvonex.player.cache.VideoCacheProvider
import ru.valvonex.tools.OkHttpHolder
import ru.valvonex.tools.PreferencesManager
import ru.valvonex.tools.RequestSignatureKeysHolder
import ru.valvonex.tools.secure.CipherUtils
import ru.valvonex.tools.secure.CryptTools
import ru.valvonex.utils.Assert
import ru.valvonex.utils.NetworkUtils
import ru.valvonex.utils.StorageUtils
import ru.valvonex.utils.StringUtils
import ru.valvonex.utils.ThreadUtils

/**
 * Constructor dependencies are fixed. The remaining collaborators arrive later through the setters
 * and initWithContext, while the queue listener is registered during construction.
 */
class FilesDownloadProcessHandler(
	private val mDownloadErrorDispatcher: IDownloadErrorDispatcher,
	private val mDownloadQualityResolver: IDownloadQualityResolver,
	private val mDownloadsQueue: DownloadsQueue, //Запущенные, ожидающие и остановленные задания
	private val mCacheProvider: VideoCacheProvider,
	private val okHttpProvider: OkHttpHolder.OkHttpProvider
) {
	/**
	 * Created in init but unusable until initWithContext sets its logger and listener and calls
	 * initialize with the stored secret key.
	 */
	private val mExoDownloadManager: ExoDownloadManager
	
	private lateinit var mNotificationCenter: IForegroundNotificationCenter  //переход в Foreground состояние и обратно
	
	private lateinit var mDownloadStorageHandler: DownloadStorageHandler
	private lateinit var mContentDownloader: ContentDownloader
	private lateinit var mDownloadServiceManager: DownloadServiceManager
	private lateinit var mDrmLicenseRetriever: DrmLicenseRetriever //загрузка drm-лицензии
	private lateinit var mPreferencesManager: PreferencesManager
	
	/**
	 * Stays 0 until putAppVersion is called, and downloadLicense asserts that it is positive.
	 */
	private var mAppVersion = 0
	private lateinit var mContext: Context
	/**
	 * Stays null until putSession is called, and downloadLicense asserts that it is not empty.
	 */
	private var mSession: String? = null
	
	/**
	 * Every callback first drops events for content tasks that are no longer in the queue, so late
	 * reports from a removed or cleared download change no state and send no notifications.
	 */
	private val mExoDownloadListener = object : ExoDownloadListener {
		override fun onProgress(exoTask: ExoTask) {
			if (!mDownloadsQueue.contains(exoTask.fileTask.contentTask)) {
				L.l4("task is no longer in queue", exoTask)
				return
			}
			// Only a STARTED task may advance progress, so reports that arrive after a pause or
			// stop are ignored.
			if (exoTask.currentState !== ExoDownloadState.STARTED) {
				L.l4("task is not running", exoTask)
				return
			}
			
			val fileTask = exoTask.fileTask
			// The old percent is read before it is overwritten, so the threshold test below can
			// compare old and new values.
			val lastPercent = fileTask.progress
			val currentPercent = exoTask.downloadedPercent
			
			fileTask.progress = currentPercent
			fileTask.downloadedBytes = exoTask.downloadedBytes
			
			// Logs while the old percent is 0, and once when each of 1, 25, 50 or 75 percent is
			// crossed. For example, 20 → 30 logs once for 25, while 30 → 40 logs nothing.
			if (lastPercent == 0 ||
				currentPercent >= 1 && lastPercent < 1 ||
				currentPercent >= 25 && lastPercent < 25 ||
				currentPercent >= 50 && lastPercent < 50 ||
				currentPercent >= 75 && lastPercent < 75
			) {
				L.l5(
					"\nPROGRESS",
					"\nkey: " + fileTask.key,
					"\nparent key: " + fileTask.contentTask.key,
					"\nsdcard?", fileTask.isOnSdCard,
					"\ncurrentPercent", currentPercent,
					"\ndownloadedBytes", exoTask.downloadedBytes
				)
			}
			
			val totalSizeInBytes = exoTask.totalSizeInBytes
			// A size of 0 or below is treated as unknown, so the last known size is kept.
			if (totalSizeInBytes > 0) {
				fileTask.sizeInBytes = totalSizeInBytes
			}
			
			// onProgress recomputes the aggregate status of the content task. The UI is told only
			// while that task is the queue's active one.
			val status = fileTask.contentTask.onProgress()
			if (mDownloadsQueue.isActive(fileTask.contentTask)) {
				mContentDownloader.onProgressCurrent(fileTask.contentTask, status)
			}
		}
		
		override fun onPending(exoTask: ExoTask) {
			L.l4(exoTask)
			if (!mDownloadsQueue.contains(exoTask.fileTask.contentTask)) {
				L.l4("task is no longer in queue", exoTask)
				return
			}
			
			val fileTask = exoTask.fileTask
			fileTask.progress = exoTask.downloadedPercent
			
			val status = fileTask.contentTask.onPending()
			mContentDownloader.onPendingCurrent(fileTask.contentTask, status)
		}
		
		override fun onPaused(exoTask: ExoTask) {
			L.l4(exoTask)
			if (!mDownloadsQueue.contains(exoTask.fileTask.contentTask)) {
				L.l4("task is no longer in queue", exoTask)
				return
			}
			
			val fileTask = exoTask.fileTask
			fileTask.progress = exoTask.downloadedPercent
			
			val status = fileTask.contentTask.onPaused()
			mContentDownloader.onPausedCurrent(fileTask.contentTask, status)
		}
		
		override fun onStart(exoTask: ExoTask) {
			L.l4(exoTask)
			if (!mDownloadsQueue.contains(exoTask.fileTask.contentTask)) {
				L.l4("task is no longer in queue", exoTask)
				return
			}
			
			val fileTask = exoTask.fileTask
			// Only the main media file marks the content task as started; subtitle and preview
			// starts change nothing here.
			if (fileTask.isMain) {
				fileTask.contentTask.onStartMainTask()
				mContentDownloader.onStartCurrent(fileTask.contentTask)
			}
		}
		
		override fun onFailed(exoTask: ExoTask, e: Throwable) {
			L.l4(exoTask, e)
			if (!mDownloadsQueue.contains(exoTask.fileTask.contentTask)) {
				L.l4("task is no longer in queue", exoTask)
				return
			}
			
			val fileTask = exoTask.fileTask
			val errorType = getErrorType(e)
			// A non-essential file missing at its destination does not fail the content item.
			// After the assertion report, onCompleted is called directly so the remaining files
			// can still finish the task.
			if (!fileTask.isEssentialForPlayback()
				&& errorType === DownloadErrorType.DESTINATION_FILE_NOT_FOUND
			) {
				//не обязательный для загрузки файл
				Assert.fail(
					"\n\t\t\t\tНе удалось загрузить файл, не обязательный для загрузки." +
							"\n\t\t\t\tЕсли это файл сториборда, то о проблеме нужно сообщить в слак канал #ingest." +
							"\n\t\t\t\tИногда сториборды \"теряются\" https://tracker.example/browse/ANDROID-8153" +
							"\n\n\t\t\t\turl: " + fileTask.url + "\n\n" +
							"\t\t\t\ttask key: " + fileTask.key + "\n\t\t\t\t",
					e
				)
				onCompleted(exoTask)
				return  //проигнорировать ошибку, завершиться успешно
			}
			
			// Any other error fails the whole content task through onCurrentTaskFailed, which may
			// also stop the entire queue.
			onCurrentTaskFailed(fileTask.contentTask, errorType)
		}
		
		override fun onCompleted(exoTask: ExoTask) {
			L.l4(exoTask)
			if (!mDownloadsQueue.contains(exoTask.fileTask.contentTask)) {
				L.l4("task is no longer in queue", exoTask)
				return
			}
			
			val task = exoTask.fileTask
			
			// The main task's path is its exo cache folder, so the folder's size on disk is
			// recorded as the total cache size of the offline file.
			if (task.isMain) {
				val folderSize = StorageUtils.getFileFolderSize(File(task.path))
				task.contentTask.offlineFile.totalExoCacheSize = folderSize
			}
			
			task.progress = 100
			// The final size is taken from the bytes actually downloaded, replacing any earlier
			// estimate.
			task.sizeInBytes = exoTask.downloadedBytes
			task.downloadedBytes = exoTask.downloadedBytes
			
			task.onCompleted()
			
			val contentTask = task.contentTask
			// The completion signal and advancing the queue happen only once the content task
			// reports isDownloaded; other completions just update the file task.
			if (contentTask.isDownloaded) {
				mContentDownloader.onCompletedCurrent(contentTask) //Отправка сигнала об успешном окончании
				mDownloadsQueue.completeAndRunNext(contentTask)
			}
		}
	}
	
	/**
	 * The branches run in order: a stopped current task pauses and leaves the foreground;
	 * otherwise any active or waiting task keeps the service running; otherwise an empty queue
	 * halts exo and stops the service.
	 */
	private val mDownloadsQueueListener = object : DownloadsQueueListener {
		override fun onQueueChange(
			mActive: ContentDownloadTask?,
			mWaiting: Collection<ContentDownloadTask>,
			mStopped: Collection<ContentDownloadTask>
		) {
			log(mActive, mWaiting, mStopped)
			
			// currentTask is the exo download in flight, if any, and its content task is compared
			// with the stopped list.
			val task = mExoDownloadManager.currentTask
			val contentTask = task?.fileTask?.contentTask
			
			if (contentTask != null && mStopped.contains(contentTask)) {
				log("pause current exo task")
				mExoDownloadManager.pause(contentTask)
				
				mDownloadServiceManager.stopForeground()
				mDownloadServiceManager.stopServiceIfNeed()
			} else if (mActive != null || mWaiting.isNotEmpty()) {
				mDownloadServiceManager.startServiceIfNeed()
				
				if (mActive != null) {
					// The foreground notification is built from the active task's offline file
					// each time the queue changes.
					val notification = mNotificationCenter.getForegroundNotification(mActive.offlineFile)
					mDownloadServiceManager.startForeground(mNotificationCenter.foregroundNotificationId, notification)
				}
			} else {
				log("queue is empty, halt download service")

				mExoDownloadManager.halt()
				mDownloadServiceManager.stopForeground()
				mDownloadServiceManager.stopServiceIfNeed()
			}
			
			// The exo task's own content task is skipped. Only stopped tasks whose onPaused
			// returns true are collected, so ContentDownloader receives one batch call, or none.
			val pausedContentTasks: MutableList<ContentDownloadTask> = ArrayList()
			for (stopped in mStopped) {
				if (stopped != contentTask && stopped.onPaused()) {
					pausedContentTasks.add(stopped)
				}
			}
			if (pausedContentTasks.isNotEmpty()) {
				mContentDownloader.onPausedMany(pausedContentTasks)
			}
			
			// Same rule for waiting tasks, using onPending and a single onPendingMany call.
			val pendingContentTasks: MutableList<ContentDownloadTask> = ArrayList()
			for (waiting in mWaiting) {
				if (waiting != contentTask && waiting.onPending()) {
					pendingContentTasks.add(waiting)
				}
			}
			if (pendingContentTasks.isNotEmpty()) {
				mContentDownloader.onPendingMany(pendingContentTasks)
			}
		}
	}
	
	init {
		mExoDownloadManager = ExoDownloadManager()

		// From here on, every queue change reaches mDownloadsQueueListener, which reads lateinit
		// fields set later by the setters and initWithContext.
		mDownloadsQueue.addQueueListener(mDownloadsQueueListener)
	}
	
	//создаем подЗадачи для загрузки почти всех файлов присутствующих в оффлайн видео
	private fun createSubtasks(
		task: ContentDownloadTask,
		offlineFile: OfflineFile,
		mediaFile: MediaFile,
		previews: Array<PreviewFile>?,
		subtitles: Array<Subtitle>?
	) {
		// Builds every subtask for one content item: an optional license task, the main media
		// task, then one task per subtitle and per preview, all sharing the content key as a
		// folder prefix.
		val drmAssetId = mediaFile.getDrmAssetId()
		val fileUrl = mediaFile.url
		val contentFormatName = mediaFile.getContentFormatName()
		
		val isMPDWidevine = MediaFormat.isDashWidevine(contentFormatName)

		val isDrm = MediaFormat.isDrm(contentFormatName)
		val id = task.id
		val key = task.key
		Assert.assertNotNull("key must be not null", key)
		val dashName = key + SUFFIX_DASH
		val mp4Name = key + SUFFIX_MP4
		// Widevine DASH content goes into a "_dash" folder and everything else into "_mp4". For
		// example, key "k1" gives "k1_dash" or "k1_mp4", and generatePath turns that name into a
		// storage path.
		var subFolder = if (isMPDWidevine) dashName else mp4Name
		val outputFilePath = generatePath(subFolder)

		val isOnSdCard = offlineFile.isOnSdCard
		task.isOnSdCard = isOnSdCard
		mediaFile.cachePath = outputFilePath
		// The light size comes from the selected media file's reported size, before any bytes are
		// downloaded.
		offlineFile.lightFileSize = mediaFile.getSizeBytes()
		val contentTask = task
		
		// For DRM content, the license task points at the manifest under the dash folder and gets
		// its own key, built from the content key, the URL hash and "_license". It is only stored
		// here; download runs it on a later pass.
		if (isDrm) {
			Assert.assertNotNull("drm asset must not be null $id", drmAssetId)
			Assert.assertTrue(id > 0)
			val manifestPath = generatePath(dashName)
			subFolder = getLicenseKey(key, fileUrl)
			val drmLicenseTask = LicenseDownloadTask(
				contentTask, fileUrl,
				manifestPath, subFolder,
				id
			)
			task.licenseTask = drmLicenseTask
		}
		
		//несущие данные файлы
		subFolder = if (isMPDWidevine) dashName else mp4Name
		val fileDownloadTask = FileDownloadTask(
			contentTask, subFolder, fileUrl,
			outputFilePath, isOnSdCard, isMPDWidevine, true
		)
		// Stored both as a child and as mMainTask, whose start and completion drive content-level
		// state in the exo listener.
		task.mChildrenFileTasks.add(fileDownloadTask)
		task.mMainTask = fileDownloadTask
		
		//вспомогательные файлы
		subtitles?.forEach { subtitle ->
			val subUrl = subtitle.url
			// Each subtitle folder combines the content key, the hash of its URL and "_subtitles",
			// so different URLs get separate folders. A null array adds no tasks.
			val subFolderKey = getSubtitlesKey(key, subUrl)
			subtitle.localPath = generatePath(subFolderKey)
			subtitle.available = true
			
			val subtitlesDownloadTask = SubtitlesDownloadTask(
				contentTask, subFolderKey,
				isOnSdCard, subtitle
			)
			task.mChildrenFileTasks.add(subtitlesDownloadTask)
		}
		previews?.forEach { file ->
			val previewUrl = file.url
			// Previews follow the same scheme with "_preview", and their local paths are written
			// back onto the PreviewFile objects.
			val previewFolderKey = getPreviewKey(key, previewUrl)
			file.localPath = generatePath(previewFolderKey)
			val previewsDownloadTask = PreviewsDownloadTask(
				contentTask, previewFolderKey,
				isOnSdCard, file
			)
			task.mChildrenFileTasks.add(previewsDownloadTask)
		}
	}
	
	private fun downloadFileWithExo(task: FileDownloadTask) {
		val taskKey = task.key
		val url = task.url
		val outputFilePath = task.path
		val isDash = task.isDash
		
		// The PendingTask carries the FileDownloadTask, which lets every listener callback reach
		// it again through exoTask.fileTask.
		val pendingTask = ExoDownloadManager.PendingTask(taskKey, url, outputFilePath, isDash, task)
		mExoDownloadManager.start(pendingTask)
	}
	
	/**
	 * Runs the license stage synchronously on the worker thread. It returns true so download can
	 * recurse to the next stage, or false after the content task has already been failed.
	 */
	private fun downloadLicense(licenseTask: LicenseDownloadTask): Boolean {
		val fileKey = licenseTask.key
		val manifestPath = licenseTask.manifestPath
		val licenseUrl = licenseTask.contentTask.offlineFile.licenseServerUrl
		val contentId = licenseTask.id
		Assert.assertTrue("Wrong app version! $mAppVersion", mAppVersion > 0)
		Assert.assertTrue("Wrong content id! $contentId", contentId > 0)
		Assert.assertFalse("Wrong session! $mSession", StringUtils.isEmpty(mSession))
		Assert.assertFalse(
			"Wrong license url " + licenseUrl + " " + licenseTask.contentTask,
			StringUtils.isEmpty(licenseUrl)
		)

		//сначала флашим статус, далее уведомляем о прогрессе, проверяя видимость
		mContentDownloader.onPendingCurrent(licenseTask.contentTask, false)
		val status = licenseTask.contentTask.onProgress()
		if (mDownloadsQueue.isActive(licenseTask.contentTask)) {
			mContentDownloader.onProgressCurrent(licenseTask.contentTask, status)
		}

		L.l5("updateLicenseForTask task", fileKey, manifestPath, contentId, licenseUrl)
		// Blocking call that returns a DownloadErrorType, where NONE means the license was stored.
		val errorType = mDrmLicenseRetriever.updateLicenseForTask(
			contentId, mAppVersion, mSession,
			licenseUrl, mCacheProvider, manifestPath,
			licenseTask.url
		)
		// NONE is the only success case; every other error type falls through to the shared
		// failure path below.
		when (errorType) {
			DownloadErrorType.NONE -> {
				val progressStatus = licenseTask.contentTask.onProgress()
				if (mDownloadsQueue.isActive(licenseTask.contentTask)) {
					mContentDownloader.onProgressCurrent(licenseTask.contentTask, progressStatus)
				}
				licenseTask.onCompleted()
				return true
			}

			else -> {}
		}
		//все остальные ошибки обрабатываем одинаково
		onCurrentTaskFailed(licenseTask.contentTask, errorType)
		return false
	}
	
	private fun generatePath(key: String): String {
		// Depends on setDownloadStorageHandler having been called first.
		return mDownloadStorageHandler.generatePath(key)
	}
	
	/**
	 * Runs the descriptor stage. A descriptor already held by the offline file is reused;
	 * otherwise one is fetched. The descriptor is then narrowed to the chosen localization,
	 * quality and file, and the subtasks are created. Returns false after failing the content
	 * task.
	 */
	private fun getVideoDescriptor(videoGetTask: GetVideoDescriptorTask): Boolean {
		val progressStatus = videoGetTask.contentTask.onProgress()
		if (mDownloadsQueue.isActive(videoGetTask.contentTask)) {
			mContentDownloader.onProgressCurrent(videoGetTask.contentTask, progressStatus)
		}

		var videoDescriptor: VideoDescriptor? =
			videoGetTask.offlineFile.videoDescriptor
		
		if (videoDescriptor == null) {
			mContentDownloader.onPendingCurrent(videoGetTask.contentTask, false)
			
			var networkConnected = true
			var errorObject: ErrorObject? = null

			// Allows at most two attempts. The second runs only when the network is connected and
			// the error code is SOCKET_EXCEPTION; for example, a socket error while offline stops
			// at once.
			for (i in 2 downTo 1) {
				val info = VideoDescriptorRetriever.getVideoDescriptor(
					videoGetTask.offlineFile.id,
					mAppVersion,
					false,
					RequestSignatureKeysHolder.getDefaultKeys(),
					null,
					mPreferencesManager["pref_player_only_stereo_sound", false]
				)
				videoDescriptor = info.first as VideoDescriptor?
				if (videoDescriptor != null) {
					//пропуск дальнейшей обработки при успешной загрузке
					break
				}
				errorObject = info.second as ErrorObject?

				networkConnected = NetworkUtils.isNetworkConnected(mContext)
				L.l4("can't get descriptor", networkConnected, errorObject)

				//повтор только при ошибке сокета
				if (!networkConnected || errorObject == null || errorObject.code != RequestRetrier.MapiError.SOCKET_EXCEPTION.ErrorCode) {
					break
				}
			}
			
			// The connection state from the last attempt chooses the error: NETWORK_ERROR when
			// offline, otherwise VIDEO_GET_LOAD_ERROR.
			if (videoDescriptor == null) {
				onCurrentTaskFailed(
					videoGetTask.contentTask,
					if (networkConnected)
						DownloadErrorType.VIDEO_GET_LOAD_ERROR
					else
						DownloadErrorType.NETWORK_ERROR
				)

				return false
			}
		}
		
		Assert.assertNotNull(videoGetTask.offlineFile.localRpcContext)

		val selectedLangName = videoGetTask.offlineFile.selectedLangName?.lowercase(Locale.ROOT)
		val selectedSubtitleTitle = videoGetTask.offlineFile.localizationTitle?.lowercase(Locale.ROOT)

		// A match needs both the language name and the localization type title to equal the stored
		// choices, ignoring case. If there is no match, or a stored choice is null, the first
		// localization is used.
		var descriptorLocalization: DescriptorLocalization? = videoDescriptor.localizations
			?.firstOrNull { localization ->
				(localization.lang.name.lowercase(Locale.ROOT) == selectedLangName)
						&& (localization.localizationType.title.lowercase(Locale.ROOT) ==
							selectedSubtitleTitle
						)
				}
			?: videoDescriptor.localizations?.firstOrNull()
		
		if (descriptorLocalization == null) {
			L.l4("can't get descriptor localization", videoDescriptor)
		} else {
			// The chosen title is written back, so later runs match the same localization.
			videoGetTask.offlineFile.localizationTitle = descriptorLocalization.localizationType.title
			val selectedQualitySuffix = videoGetTask.offlineFile.selectedQualitySuffix?.lowercase(Locale.ROOT)
			
			// Matches the quality key to the stored suffix, ignoring case, and falls back to the
			// first quality.
			val selectedQuality = descriptorLocalization.qualities?.firstOrNull { quality ->
				quality.qualityKey.lowercase(Locale.ROOT) == selectedQualitySuffix
			} ?: descriptorLocalization.qualities.firstOrNull()

			if (selectedQuality == null) {
				L.l4("can't get descriptor quality", videoDescriptor)
			} else {
				// Preview links are built at SIZE_X74 from the localization's storyboard and its
				// duration.
				val previewLinksCreator = PreviewLinksCreator(
					descriptorLocalization.storyboard,
					PreviewTrickPlayController.PreviewSize.SIZE_X74
				)
				previewLinksCreator.updateDuration(descriptorLocalization.duration.toLong())
				val previewFiles = previewLinksCreator.createPreviewFiles()
				
				var selectedFile: MediaFile? = selectedQuality.files?.firstOrNull { file ->
					MediaFormat.isMp4(file.contentFormatName)
				}
				var drmFile: MediaFile? = selectedQuality.files?.firstOrNull { file ->
					MediaFormat.isDashWidevine(file.contentFormatName)
				}
				
				//mp4 имеет приоритет над dash
				if (selectedFile != null) {
					drmFile = selectedFile
				}

				// With neither an mp4 nor a Widevine DASH file, control falls to the
				// VIDEO_GET_LOAD_ERROR failure at the end of the method.
				if (drmFile == null) {
					L.l4("can't get descriptor file", videoDescriptor)
				} else {
					selectedFile = drmFile

					//оставляем одну локализацию и файл
					videoDescriptor.localizations = arrayOf(descriptorLocalization)
					descriptorLocalization.qualities = arrayOf(selectedQuality)
					descriptorLocalization.isDownloaded = true //Только выбранное
					selectedQuality.isDownloaded = true
					selectedQuality.files = arrayOf(selectedFile)
					selectedFile.isLocal = true
					// The descriptor is trimmed in place before it is stored, so the offline file
					// describes only the downloaded localization, quality and file.
					videoGetTask.offlineFile.videoDescriptor = videoDescriptor
					
					val localRpcContext = videoGetTask.offlineFile.localRpcContext
					localRpcContext?.watchid = videoDescriptor.watchid
					
					videoGetTask.offlineFile.previews = previewFiles
					videoGetTask.offlineFile.applyDescriptorData(
						videoDescriptor,
						selectedQuality, descriptorLocalization
					)
					
					// Subtitles listed on the descriptor take precedence over those of the
					// localization.
					createSubtasks(
						videoGetTask.contentTask,
						videoGetTask.offlineFile,
						selectedFile, previewFiles, videoDescriptor.subtitles ?: descriptorLocalization.subtitles
					)
					
					//уведомляем о прогрессе, проверяя видимость
					val progressStatus2 = videoGetTask.contentTask.onProgress()
					if (mDownloadsQueue.isActive(videoGetTask.contentTask)) {
						mContentDownloader.onProgressCurrent(videoGetTask.contentTask, progressStatus2)
					}

					// Marking this task done makes download's next pass move on to the license
					// stage.
					videoGetTask.onCompleted()
					return true
				}
			}
		}
		
		// Reached when no localization, quality or usable file could be selected.
		onCurrentTaskFailed(videoGetTask.contentTask, DownloadErrorType.VIDEO_GET_LOAD_ERROR)

		return false
	}

	/**
	 * Each call handles one stage, checked in order: descriptor, then license, then files. After a
	 * successful descriptor or license stage the method calls itself. The file stage starts every
	 * remaining exo download and returns without recursing, leaving completion to the exo
	 * listener.
	 */
	fun download(contentTask: ContentDownloadTask) {
		L.l4(contentTask.key)
		Assert.assertFalse(contentTask.isDownloaded)

		ThreadUtils.assertNotMainThread()
		ThreadUtils.runOnWorker { // старт загрузки со всеми подЗадачами
			L.l1("offlineCatalogue: download")

			// The task may have been paused or replaced while waiting for the worker, so statuses
			// are refreshed and nothing starts.
			if (!mDownloadsQueue.isActive(contentTask)) {
				L.l4("task is no longer active, skipping", contentTask.key)
				mDownloadsQueue.notifyStatuses()
				return@runOnWorker
			}
			
			val freeStorageSpaceBytes = mDownloadStorageHandler.getFreeSpaceBytes(contentTask.isOnSdCard)
			
			//для внутренней памяти оставляем запас в 200мб
			if (contentTask.remainingBytes + (if (contentTask.isOnSdCard) 0 else 209715200) > freeStorageSpaceBytes) {
				onCurrentTaskFailed(contentTask, DownloadErrorType.OUT_OF_FREE_SPACE_ERROR)
				return@runOnWorker
			}
			
			if (!contentTask.videoDescriptorTask.isDownloaded) {
				if (!getVideoDescriptor(contentTask.videoDescriptorTask)) {
					return@runOnWorker  //прервали загрузку, если не удалось получить VideoDescriptor
				}
			} else if (!contentTask.licenseTask.isDownloaded) {
				if (!downloadLicense(contentTask.licenseTask)) {
					return@runOnWorker
				}
			} else {
				// Only remainingFileTasks are started, so files that already finished on an
				// earlier run are not fetched again.
				for (fileTask in contentTask.remainingFileTasks) {
					downloadFileWithExo(
						fileTask
					)
				}
				return@runOnWorker
			}
			
			//запускаем следующую подЗадачу
			download(contentTask)
		}
	}
	
	/**
	 * Marks every non-paused task failed and sends one batch notification. The queue is then
	 * cleared without deleting files and exo is halted. When notPausedTasks is null, only the
	 * clear and halt run.
	 */
	fun failAll(downloadErrorType: DownloadErrorType) {
		L.l4(downloadErrorType)
		val tasks = mDownloadsQueue.notPausedTasks
		tasks?.let {
			for (task in it) {
				task.onFailed(downloadErrorType)
			}
			mContentDownloader.onFailedMany(tasks, downloadErrorType)
		}
		mDownloadsQueue.clear(false)
		mExoDownloadManager.halt()
	}
	
	fun getContentQuality(quality: Int): ContentQuality {
		return mDownloadQualityResolver.getContentQuality(quality)
	}
	
	fun getErrorType(throwable: Throwable): DownloadErrorType {
		return mDownloadErrorDispatcher.getErrorType(throwable)
	}
	
	/**
	 * If either the key or the IV is missing from the encrypted "drmkeys" preferences, both are
	 * generated and stored. The key is then read back and given to ExoDownloadManager.initialize.
	 * This must run before any download or queue change.
	 */
	fun initWithContext(context: Context) {
		//получаем и проверяем на наличие ключа шифрования
		val drmPreferences = CryptTools.getSharedPreferences(context, "drmkeys", false)
		if (!(drmPreferences.contains("CRYPTO_SECRET_KEY") && drmPreferences.contains(
				"CRYPTO_IV"
			))
		) {
			CryptTools.writePrefBytes(
				drmPreferences,
				"CRYPTO_SECRET_KEY",
				CipherUtils.generateSecretKey("YOUR_SECRET_KEY_SEED")
			)
			CryptTools.writePrefBytes(
				drmPreferences,
				"CRYPTO_IV",
				CipherUtils.generateIvKey()
			)
		}
		val secretKey = CryptTools.readPrefBytes(
			drmPreferences,
			"CRYPTO_SECRET_KEY"
		)
		Assert.assertNotNull(secretKey)
		Assert.assertTrue(!(secretKey.isEmpty()))
		
		Assert.assertNotNull("secretKey is null", secretKey)
		Assert.assertFalse("secretKey is empty", secretKey.isEmpty())
		
		mDownloadServiceManager = DownloadServiceManager(context)
		// The logger and listener are attached before initialize, so exo events from then on reach
		// mExoDownloadListener.
		mExoDownloadManager.setLogger(object : ExoDownloadLogger {
			override fun log(vararg objects: Any?) {
				L.l4(*objects)
			}
		})
		mExoDownloadManager.setListener(mExoDownloadListener)
		mExoDownloadManager.initialize(secretKey, mCacheProvider, okHttpProvider)
		// Caps exo's automatic retries at MAX_AUTO_RETRY_TIMES, which is 3.
		mExoDownloadManager.setMaxRetryCount(MAX_AUTO_RETRY_TIMES)
		mDrmLicenseRetriever = DrmLicenseRetriever(context)
		mContext = context
	}
	
	val isGeneratedPathOnSdCard: Boolean
		get() = mDownloadStorageHandler.isGeneratedPathOnSdCard
	
	/**
	 * Marks the task failed and notifies ContentDownloader. The four listed error types would
	 * affect every queued task, so the whole queue fails; any other error removes only this task
	 * and starts the next.
	 */
	fun onCurrentTaskFailed(task: ContentDownloadTask, errorType: DownloadErrorType) {
		L.l4(errorType, task)
		
		task.onFailed(errorType)
		mContentDownloader.onFailedCurrent(task, errorType)
		
		when (errorType) { //при этих ошибках останавливаем всю очередь
			DownloadErrorType.LOCAL_FILES_NOT_FOUND, DownloadErrorType.OUT_OF_FREE_SPACE_ERROR, DownloadErrorType.NETWORK_ERROR, DownloadErrorType.WIFI_ONLY_ERROR -> {
				failAll(errorType)
			}

			else -> mDownloadsQueue.removeAndRunNext(task)
		}
	}
	
	fun putAppVersion(appVersion: Int) {
		mAppVersion = appVersion
	}
	
	fun putSession(session: String) {
		mSession = session
	}
	
	/**
	 * Cancels the exo download, removes the task from the queue, and sends onCancelled only when
	 * the queue held it. The stored files are deleted whether or not a task was found.
	 */
	fun remove(offlineFile: OfflineFile, runNext: Boolean) {
		L.l5("remove", offlineFile, runNext)
		
		mExoDownloadManager.cancelAndRemove(offlineFile)
		
		val taskKey = offlineFile.key
		val removedTask = mDownloadsQueue.remove(taskKey, runNext)
		if (removedTask != null) {
			mContentDownloader.onCancelled(removedTask)
		}
		
		mDownloadStorageHandler.deleteFile(offlineFile)
	}
	
	/**
	 * Clears the queue with true and halts exo, then clears all download directories
	 * asynchronously; the listener is called when that finishes.
	 */
	fun removeAll(listener: StorageUtils.OnClearDirectoryCompleteListener) {
		L.l5("stopAndClearQueue")
		mDownloadsQueue.clear(true)
		mExoDownloadManager.halt()
		
		StorageUtils.clearAllDirectoriesAsync(mContext, listener)
	}
	
	/**
	 * Only the active task has a running exo download, so only it is cancelled in exo. The other
	 * matching tasks are just removed from the queue before their files are deleted.
	 */
	fun removeFiles(files: Collection<OfflineFile>, keysSet: HashSet<String>) {
		L.l5("removeFiles")
		log(files)
		val task = mDownloadsQueue.mActiveTask
		if (task != null && keysSet.contains(task.key)) {
			mExoDownloadManager.cancelAndRemove(task.offlineFile)
		}
		
		val removedTasks = mDownloadsQueue.removeTasks(keysSet)
		removedTasks?.let {
			for (canceledTask in it) {
				mContentDownloader.onCancelled(canceledTask)
			}
		}
		
		for (file in files) {
			mDownloadStorageHandler.deleteFile(file)
		}
	}
	
	fun setContentDownloader(downloader: ContentDownloader) {
		mContentDownloader = downloader
	}
	
	fun setDownloadStorageHandler(downloadStorageHandler: DownloadStorageHandler) {
		mDownloadStorageHandler = downloadStorageHandler
	}
	
	fun setForegroundNotificationCenter(foregroundNotificationCenter: IForegroundNotificationCenter) {
		mNotificationCenter = foregroundNotificationCenter
	}
	
	fun setPreferencesManager(preferencesManager: PreferencesManager) {
		mPreferencesManager = preferencesManager
	}
	
	/**
	 * Needs the storage handler to be set first, because the call is delegated to it.
	 */
	fun setTargetStorage(targetStorage: Int, context: Context) { //корневая папка загрузок
		mDownloadStorageHandler.setTargetStorage(targetStorage, context)
	}
	
	companion object {
		private const val SUFFIX_PREVIEW = "_preview"

		const val SUFFIX_MP4 = "_mp4"

		const val SUFFIX_DASH = "_dash"

		const val DEFAULT_CONNECT_TYPE_WIFI: Boolean = false
		
		private const val SUFFIX_LICENSE = "_license"
		private const val SUFFIX_SUBTITLES = "_subtitles"

		private const val MAX_AUTO_RETRY_TIMES = 3

		/**
		 * With DEBUG false, log does nothing, so the queue listener's log calls produce no output.
		 */
		private const val DEBUG = false
		
		private fun log(vararg obj: Any?) {
			if (DEBUG) L.l5(*obj)
		}
		
		/**
		 * Keys take the form content key, then link.hashCode(), then a suffix. For example, key
		 * "k1" with hash -12345 gives "k1-12345_preview"; a negative hash keeps its minus sign.
		 */
		private fun getPreviewKey(key: String, link: String): String {
			return key + getPreviewSuffix(link)
		}
		
		private fun getPreviewSuffix(link: String): String {
			return link.hashCode().toString() + SUFFIX_PREVIEW
		}
		
		private fun getSubtitlesKey(key: String, link: String): String {
			return key + getSubtitlesSuffix(link)
		}
		
		private fun getSubtitlesSuffix(link: String): String {
			return link.hashCode().toString() + SUFFIX_SUBTITLES
		}
		
		private fun getLicenseKey(key: String, link: String): String {
			return key + getLicenseSuffix(link)
		}
		
		private fun getLicenseSuffix(link: String): String {
			return link.hashCode().toString() + SUFFIX_LICENSE
		}
	}
}
