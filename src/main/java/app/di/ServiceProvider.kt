/*
 * Builds the app-wide objects behind the singleton component's providers, choosing what to build
 * by the id fixed at construction. get() is one switch: ids open the Room database, read a DAO
 * from it, wrap a DAO in a repository, or assemble an OkHttp client, Retrofit instances and
 * Retrofit service proxies. Dependencies are fetched back through singletonComponent's providers
 * rather than built inline; repository ids ask for a DAO provider, and DAO ids ask for the
 * database provider. Id 2 keeps the database in DataBase.instance across calls, while repository
 * and Retrofit ids construct new objects on each get().
 */
package app.di

import app.data.AllFileStore
import app.data.AudioDao
import app.data.BoundingBoxStore
import app.data.CachedAudioRepository
import app.data.ChatFileRepository
import app.data.DataStore
import app.data.FavouriteFileRepository
import app.data.FolderRepository
import app.data.NewFileRepository
import app.data.PdfBookmarkRepository
import app.data.RecentFileStore
import app.data.TextContentRepository
import app.db.dao.AllFilesDao
import app.db.dao.BookmarkDao
import app.db.dao.BookmarkPageDao
import app.db.dao.BoundingBoxDao
import app.db.dao.CachedAudioDao
import app.db.dao.FolderDao
import app.db.dao.FolderFileDao
import app.db.dao.PdfDetailDao
import app.db.dao.ReadingSessionDao
import app.db.dao.SentenceDao
import app.db.dao.TextDao
import app.db.dao.TranslatedTextDao
import androidx.room.Room
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.ixviZa.clean.data.boundingBoxApi.interfaces.ExtractTextBoundingBoxApiInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.AllChatHistoryInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.ChatInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.DeleteChatHistoryInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.InitializeChatSessionInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.RegisterUserInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.SpecificChatHistoryInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.UploadPdfInterface
import com.ixviZa.clean.data.dataBase.DataBase
import com.ixviZa.clean.data.ttsApi.interfaces.TTSApiInterface
import com.ixviZa.retrofit.ServiceHosts
import dagger.hilt.android.internal.Contexts
import okhttp3.ConnectionPool as HttpConnectionPool
import okhttp3.OkHttpClient as HttpClient
import okhttp3.OkHttpClient.Builder as HttpClientBuilder
import java.util.concurrent.TimeUnit
import javax.inject.Provider as InstanceProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import dagger.internal.Preconditions

/**
 * One instance serves one binding; the id never changes, so repeated get() calls always take the
 * same branch.
 */
class ServiceProvider(
    val singletonComponent : AppComponent,
    val bindingId : Int
) : InstanceProvider<Any> {

    /**
     * Ids 0 to 40 are handled. Each cast after a provider's get() throws ClassCastException if
     * that provider yields another type.
     */
    override fun get(): Any {
        return when(bindingId){
            0 ->{
                val pdfDetailDao = singletonComponent.pdfDetailDaoProvider.get() as PdfDetailDao
                // Repository over the PDF detail DAO, obtained through the component's provider
                // rather than from the database directly.
                PdfBookmarkRepository(pdfDetailDao)
            }
            1 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                // DAO accessors are read off the database instance. The check throws
                // NullPointerException on null, so the !! after it only narrows the type.
                val pdfDetailDao = dataBase.pdfDetailDao()
                NullChecks.requireProvided(pdfDetailDao)
                pdfDetailDao!!
            }
            2 -> {
                // Contexts.getApplication resolves the context to its Application. The database is
                // built on the application context, so it holds no activity.
                val application = Contexts.getApplication(singletonComponent.applicationContextModule.context)
                NullChecks.requireProvided(application)
                // The lock and the cached instance both belong to DataBase itself, so this branch
                // shares them with anything else that reads DataBase.instance.
                val lock = DataBase.lock
                // Double-checked creation of the single database instance
                DataBase.instance ?: synchronized(lock) {
                    // Second check inside the lock: a thread that waited for the lock finds the
                    // instance another thread just built and returns it.
                    DataBase.instance ?: run {
                        val builder = Room.databaseBuilder(
                            application.applicationContext,
                            DataBase::class.java,
                            "DataBase"
                        )
                        // Room applies these migrations when it opens an older on-disk schema. A
                        // version step none of them covers makes opening fail with
                        // IllegalStateException.
                        builder.addMigrations(
                            DataBase.firstMigration,
                            DataBase.secondMigration,
                            DataBase.thirdMigration,
                            DataBase.fourthMigration
                        )
                        // Without this, Room throws IllegalStateException for queries on the main
                        // thread. With it, DAO calls from UI code run synchronously there.
                        builder.allowMainThreadQueries()
                        val created = builder.build() as DataBase
                        // Stored before returning, so later calls take the first check and skip
                        // the lock entirely.
                        DataBase.instance = created
                        created
                    }
                }
            }
            3 -> {
                // Repository over the translated-text DAO.
                val translatedTextDao = singletonComponent.translatedTextDaoProvider.get() as TranslatedTextDao
                FolderRepository(translatedTextDao)
            }
            4 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val translatedTextDao = dataBase.translatedTextDao()
                NullChecks.requireProvided(translatedTextDao)
                translatedTextDao!!
            }
            5 -> {
                val bookmarkDao = singletonComponent.bookmarkDaoProvider.get() as BookmarkDao
                DataStore(bookmarkDao)
            }
            6 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val bookmarkDao = dataBase.bookmarkDao()
                NullChecks.requireProvided(bookmarkDao)
                bookmarkDao!!
            }
            7 -> {
                val bookmarkPageDao = singletonComponent.allFilesDaoProvider.get() as AllFilesDao
                AllFileStore(bookmarkPageDao)
            }
            8 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val bookmarkPageDao = dataBase.allFilesDao()
                NullChecks.requireProvided(bookmarkPageDao)
                bookmarkPageDao!!
            }
            9 -> {
                // Retrofit.create returns a proxy whose methods issue HTTP calls against the chat
                // Retrofit's base URL. The chat ids 9, 12, 15, 18, 19 and 20 all read that same
                // provider.
                val retrofit = singletonComponent.chatRetrofitProvider.get() as Retrofit
                val deleteChatHistoryInterface = retrofit.create(DeleteChatHistoryInterface::class.java)
                NullChecks.requireProvided(deleteChatHistoryInterface)
                deleteChatHistoryInterface!!
            }
            10 -> {
                // The client from httpClientProvider supplies timeouts and connection pooling.
                // Gson converts JSON bodies to and from the service interfaces' types.
                val httpClient = singletonComponent.httpClientProvider.get() as HttpClient
                val createdRetrofit =Retrofit.Builder()
                    .baseUrl(ServiceHosts.url("https://chat.service.example/"))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                NullChecks.requireProvided(createdRetrofit)
                createdRetrofit!!
            }
            11 -> {
                // Connect, read and write each may take up to 300 s, or 5 minutes, before failing
                // with a timeout, so a reply that arrives after 4 minutes still completes.
                val builder = HttpClientBuilder()
                builder.connectTimeout(300, TimeUnit.SECONDS)
                builder.readTimeout(300, TimeUnit.SECONDS)
                builder.writeTimeout(300, TimeUnit.SECONDS)
                // Keeps at most 10 idle connections and evicts each one after 5 minutes unused;
                // connections in use are not limited by this.
                builder.connectionPool(HttpConnectionPool(10, 5, TimeUnit.MINUTES))
                builder.build()
            }
            12 -> {
                val retrofit = singletonComponent.chatRetrofitProvider.get() as Retrofit
                val registerUserInterface = retrofit.create(RegisterUserInterface::class.java)
                NullChecks.requireProvided(registerUserInterface)
                registerUserInterface!!
            }
            13 -> {
                val chatFileDao = singletonComponent.folderDaoProvider.get() as FolderDao
                ChatFileRepository(chatFileDao)
            }
            14 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val chatFileDao = dataBase.folderDao()
                NullChecks.requireProvided(chatFileDao)
                chatFileDao!!
            }
            15 -> {
                val retrofit = singletonComponent.chatRetrofitProvider.get() as Retrofit
                val createdServiceInitializeChatSessionInterface =
                    retrofit.create(InitializeChatSessionInterface::class.java)
                NullChecks.requireProvided(createdServiceInitializeChatSessionInterface)
                createdServiceInitializeChatSessionInterface!!
            }
            16 -> {
                // The upload service comes from the storage Retrofit, not the chat one.
                val retrofit = singletonComponent.storageRetrofitProvider.get() as Retrofit
                val createdServiceUploadPdfInterface =
                    retrofit.create(UploadPdfInterface::class.java)
                NullChecks.requireProvided(createdServiceUploadPdfInterface)
                createdServiceUploadPdfInterface!!
            }
            17 -> {
                // Retrofit for the file service over the shared client; Retrofit's builder throws
                // IllegalArgumentException on a malformed base URL, failing this get().
                val httpClient = singletonComponent.httpClientProvider.get() as HttpClient
                val retrofit = Retrofit.Builder()
                    .baseUrl(ServiceHosts.url("https://files.service.example/"))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                NullChecks.requireProvided(retrofit)
                retrofit!!
            }
            18 -> {
                val retrofit = singletonComponent.chatRetrofitProvider.get() as Retrofit
                val createdServiceSpecificChatHistoryInterface =
                    retrofit.create(SpecificChatHistoryInterface::class.java)
                NullChecks.requireProvided(createdServiceSpecificChatHistoryInterface)
                createdServiceSpecificChatHistoryInterface!!
            }
            19 -> {
                val retrofit = singletonComponent.chatRetrofitProvider.get() as Retrofit
                val createdServiceChatInterface = retrofit.create(ChatInterface::class.java)
                NullChecks.requireProvided(createdServiceChatInterface)
                createdServiceChatInterface!!
            }
            20 -> {
                val retrofit = singletonComponent.chatRetrofitProvider.get() as Retrofit
                val createdServiceAllChatHistoryInterface =
                    retrofit.create(AllChatHistoryInterface::class.java)
                NullChecks.requireProvided(createdServiceAllChatHistoryInterface)
                createdServiceAllChatHistoryInterface!!
            }
            21 -> {
                val folderFileDao = singletonComponent.folderFileDaoProvider.get() as FolderFileDao
                FavouriteFileRepository(folderFileDao)
            }
            22 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val folderFileDao = dataBase.folderFileDao()
                NullChecks.requireProvided(folderFileDao)
                folderFileDao!!
            }
            23 -> {
                // Repository over the bookmark page DAO.
                val bookmarkPageDao = singletonComponent.bookmarkPageDaoProvider.get() as BookmarkPageDao
                NewFileRepository(bookmarkPageDao)
            }
            24 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val bookmarkPageDao = dataBase.bookmarkPageDao()
                NullChecks.requireProvided(bookmarkPageDao)
                bookmarkPageDao!!
            }
            25 -> {
                val bookmarkDao = singletonComponent.readingSessionDaoProvider.get() as ReadingSessionDao
                RecentFileStore(bookmarkDao)
            }
            26 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val bookmarkDao = dataBase.readingSessionDao()
                NullChecks.requireProvided(bookmarkDao)
                bookmarkDao!!
            }
            27 -> {
                val boundingBoxDao = singletonComponent.boundingBoxDaoProvider.get() as BoundingBoxDao
                BoundingBoxStore(boundingBoxDao)
            }
            28 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val boundingBoxDao = dataBase.boundingBoxDao()
                NullChecks.requireProvided(boundingBoxDao)
                boundingBoxDao!!
            }
            29 -> {
                val cachedAudioDao = singletonComponent.cachedAudioDaoProvider.get() as CachedAudioDao
                CachedAudioRepository(cachedAudioDao)
            }
            30 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val cachedAudioDao = dataBase.cachedAudioDao()
                NullChecks.requireProvided(cachedAudioDao)
                cachedAudioDao!!
            }
            31 -> {
                val sentenceDao = singletonComponent.sentenceDaoProvider.get() as SentenceDao
                TextContentRepository(sentenceDao)
            }
            32 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val sentenceDao = dataBase.sentenceDao()
                NullChecks.requireProvided(sentenceDao)
                sentenceDao!!
            }
            33 -> {
                val textDao = singletonComponent.textDaoProvider.get() as TextDao
                AudioDao(textDao)
            }
            34 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val textDao = dataBase.textDao()
                NullChecks.requireProvided(textDao)
                textDao!!
            }
            // Returns the text content DAO directly; no id in this switch wraps it in a
            // repository.
            35 -> {
                val dataBase = singletonComponent.dataBaseProvider.get() as DataBase
                val textContentDao = dataBase.textContentDao()
                NullChecks.requireProvided(textContentDao)
                textContentDao!!
            }
            36 -> {
                // The bounding-box service comes from extractTextRetrofitProvider, a provider
                // separate from the chat and storage ones.
                val retrofit = singletonComponent.extractTextRetrofitProvider.get() as Retrofit
                val createdServiceExtractTextBoundingBoxApiInterface1 =
                    retrofit.create(ExtractTextBoundingBoxApiInterface::class.java)
                NullChecks.requireProvided(createdServiceExtractTextBoundingBoxApiInterface1)
                createdServiceExtractTextBoundingBoxApiInterface1!!
            }
            37 -> {
                val httpClient = singletonComponent.httpClientProvider.get() as HttpClient
                val retrofit = Retrofit.Builder()
                    .baseUrl(ServiceHosts.url("https://speech.service.example"))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                NullChecks.requireProvided(retrofit)
                retrofit!!
            }
            38 -> {
                // ML Kit's language identifier with default options. It is returned without !!
                // because its declared type is already non-null.
                val client: LanguageIdentifier = LanguageIdentification.getClient()
                NullChecks.requireProvided(client)
                client
            }
            39 -> {
                // The TTS service is created on the Retrofit from ttsRetrofitProvider.
                val retrofit = singletonComponent.ttsRetrofitProvider.get() as Retrofit
                val createdServiceTTSApiInterface = retrofit.create(TTSApiInterface::class.java)
                NullChecks.requireProvided(createdServiceTTSApiInterface)
                createdServiceTTSApiInterface!!
            }
            40 ->{
                val httpClient = singletonComponent.httpClientProvider.get() as HttpClient
                val retrofit = Retrofit.Builder()
                    .baseUrl(ServiceHosts.url("https://speech.service.example"))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                NullChecks.requireProvided(retrofit)
                retrofit!!
            }
            else -> throw AssertionError(bindingId)
        }
    }
}

/** The generated code's name for Dagger's check of a value a binding provides. */
private object NullChecks {
    /**
     * Returns the value unchanged when it is non-null and throws NullPointerException otherwise.
     * Callers here ignore the return value and rely only on the throw.
     */
    fun requireProvided(value: Any?) = Preconditions.checkNotNullFromProvides(value)
}
