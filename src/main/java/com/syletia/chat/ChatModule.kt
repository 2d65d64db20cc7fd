package com.syletia.chat

import com.syletia.chat.attachments.AttachFilesViewModel
import com.syletia.chat.conversation.ChatLinksController
import com.syletia.chat.conversation.ConversationViewModel
import com.syletia.chat.conversation.FraudDetectionController
import com.syletia.chat.cvupload.AttachCvViewModel
import com.syletia.chat.database.ChatBuyingConversationsDao
import com.syletia.chat.database.ChatBuyingDb
import com.syletia.chat.database.ChatDatabaseManager
import com.syletia.chat.database.ChatSellingConversationsDao
import com.syletia.chat.database.ChatSellingDb
import com.syletia.chat.database.MyConversationsBoundaryCallback
import com.syletia.chat.database.MyConversationsDao
import com.syletia.chat.database.MyConversationsDb
import com.syletia.chat.database.UndeliveredMessagesDao
import com.syletia.chat.database.UndeliveredMessagesDb
import com.syletia.chat.form.ChatFormViewModel
import com.syletia.chat.myconversations.MyConversationsAdapter
import com.syletia.chat.myconversations.MyConversationsViewModel
import com.syletia.chat.myconversations.newlisting.ChatConversationsAdapter
import com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel
import com.syletia.chat.myconversations.newlisting.repository.ChatConversationsNetwork
import com.syletia.chat.myconversations.newlisting.repository.UnreadReadConversationsRepository
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.ChatEnvironment
import com.syletia.chat.network.apollo.ApolloService
import com.syletia.chat.network.apollo.ApolloUploadUseCase
import com.syletia.chat.network.models.ad.ChatAdModel
import com.syletia.chat.network.newchat.NewChatService
import com.syletia.chat.network.newchat.usecase.ChatConversationStateUseCase
import com.syletia.chat.network.newchat.usecase.ChatMessageUseCase
import com.syletia.chat.network.newchat.usecase.ChatSendTypingUseCase
import com.syletia.chat.network.usecase.ConversationFetchUseCase
import com.syletia.chat.network.usecase.ConversationStateChangeUseCase
import com.syletia.chat.network.usecase.CvInfoUseCase
import com.syletia.chat.network.usecase.FetchAdUseCase
import com.syletia.chat.network.usecase.FetchUserProfileUseCase
import com.syletia.chat.network.usecase.FetchUserStatusesUseCase
import com.syletia.chat.network.usecase.FileUploadUseCase
import com.syletia.chat.network.usecase.FirstPageAdIdsUseCase
import com.syletia.chat.network.usecase.MyConversationsFetchUseCase
import com.syletia.chat.network.usecase.SendMessageUseCase
import com.syletia.chat.utils.ChatFeatureFlag
import com.syletia.chat.utils.FeatureFlag2
import com.syletia.chat.websocket.ChatWebSocket
import com.syletia.chat.websocket.listeners.CounterMessageListener

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Koin dependency injection configuration for the chat module.
 */
val chatModule = module {
    // Preferences.
    single { ChatPreferences() }

    // Conversation use cases.
    factory { ConversationFetchUseCase() }
    // Each factory builds a new instance on every injection, so these use cases share no state
    // between callers.
    factory { ConversationStateChangeUseCase() }
    factory { FetchAdUseCase() }
    factory { FetchUserProfileUseCase() }
    factory { FetchUserStatusesUseCase() }
    factory { SendMessageUseCase() }
    factory { MyConversationsFetchUseCase() }

    factory { CvInfoUseCase() }
    // Registered only under the FeatureFlag2 qualifier, so callers must request it with
    // named<FeatureFlag2>(); an unqualified lookup of ChatFeatureFlag finds no definition.
    factory(named<FeatureFlag2>()) { ChatFeatureFlag(androidApplication()) }
    factory { ChatSendTypingUseCase() }
    factory { ChatMessageUseCase() }
    factory { ChatConversationStateUseCase() }
    factory { FirstPageAdIdsUseCase() }

    factory { ApolloUploadUseCase() }
    factory { NewChatLookExperiment() }
    factory { AttachFilesViewModel() }

    factory { ChatAdModel() }
    factory { FileUploadUseCase(get()) }

    // ChatEnvironment.
    factory { ChatEnvironment(androidApplication()) }

    // View models.
    viewModel { ConversationViewModel() }
    // Instances from viewModel are kept in the owner's ViewModelStore, so they survive
    // configuration changes instead of being rebuilt on each injection.
    viewModel { ChatFormViewModel() }
    viewModel {
        // Each get() is resolved by the type of its constructor parameter, so every one of those
        // types must be declared in a loaded module or creation fails at runtime.
        MyConversationsViewModel(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        ChatConversationsViewModel(
            get(),
            get()
        )
    }

    viewModel {
        AttachCvViewModel()
    }

    // Adapters.
    factory { MyConversationsAdapter(get(), androidApplication()) }
    factory { ChatConversationsAdapter(get(), androidApplication()) }

    // Repositories
    factory { MyConversationsBoundaryCallback(get(), get(), get(), get()) }
    factory { UnreadReadConversationsRepository(get(), get(), get(), get(), get()) }
    factory { ChatConversationsNetwork(get(), get()) }

    // Services.
    single { ChatApiService() }
    single { NewChatService() }
    single { ApolloService(androidApplication()) }

    factory { FraudDetectionController() }
    factory { ChatLinksController() }

    // Bound as Converter.Factory under a string qualifier; injection must use the same name.
    // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, honouring nullability
    // and default values. As a factory, each injection builds a new Moshi.
    factory<Converter.Factory>(named("CHAT_KOTLIN_CONVERTER_FACTORY")) {
        MoshiConverterFactory.create(
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
        )
    }

    factory { ChatDatabaseManager() }

    // Web Socket.
    single { CounterMessageListener() }
    // Single, so every consumer gets the same socket object.
    single { ChatWebSocket(androidApplication()) }

    // Database.
    single { MyConversationsDb(get()) }
    single { UndeliveredMessagesDb(get()) }
    single { ChatBuyingDb(get()) }
    single { ChatSellingDb(get()) }
    single { MyConversationsDao(get()) }
    single { ChatBuyingConversationsDao(get()) }
    single { ChatSellingConversationsDao(get()) }
    single { UndeliveredMessagesDao(get()) }
}

fun getChatModule() = chatModule
