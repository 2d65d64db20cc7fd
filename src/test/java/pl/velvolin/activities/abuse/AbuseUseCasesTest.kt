/*
 * Calls the abuse use cases directly on a Retrofit RestApiService pointed at StubServer, without
 * Android. Before each test a server starts, a password grant fetches an access token, and every
 * request then carries it as a bearer header. After each test the server stops. The test loads the
 * reasons, sends a report whose description is refused, then a valid one, and checks that the
 * store kept it against ad 5001.
 */
package pl.velvolin.activities.abuse

import com.norravia.common.network.Result2
import com.norravia.common.network.getErrorsFromValidation
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import pl.velvolin.activities.abuse.usecase.AbuseReasonsUseCase
import pl.velvolin.activities.abuse.usecase.AbuseReportUseCase
import pl.velvolin.logic.connection.services.restapi.RestApiService
import stubs.server.StubServer

/**
 * The abuse use cases over the app's REST service, against the server stand-in.
 */
class AbuseUseCasesTest {
    private lateinit var server: StubServer
    private lateinit var service: RestApiService

    @Before
    fun start() {
        server = StubServer.start(0)
        val form = FormBody.Builder()
            .add("grant_type", "password")
            .add("username", "maria@example.com")
            .add("password", "secret2")
            .build()
        val tokenResponse = OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl() + "api/open/oauth/token").post(form).build()
        ).execute()
        // The token response is parsed as JSON and its access_token is read; a missing body or key
        // throws and fails setup.
        val token = Json.parseToJsonElement(tokenResponse.body!!.string()).jsonObject["access_token"]!!.jsonPrimitive.content
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }
            .build()
        // Built as the app's network module builds its REST service.
        val json = Json {
            // Lenient parsing and ignored unknown keys let responses carry fields the models do
            // not declare.
            isLenient = true
            ignoreUnknownKeys = true
        }
        service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "api/v1/")
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(client)
            .build()
            .create(RestApiService::class.java)
    }

    @After
    fun stop() {
        // Stops the server after every test, so each test starts with a server of its own.
        server.stop()
    }

    @Test
    fun reasonsLoadAndAReportIsStoredAgainstTheAd() = runBlocking {
        val reasons = AbuseReasonsUseCase(service).execute()
        assertTrue(reasons is Result2.Success)
        val model = (reasons as Result2.Success).value
        // Reasons must arrive with ids 1 to 4 in that order, and the fraud reason must require a
        // description.
        assertEquals(listOf(1, 2, 3, 4), model.reasons.map { it.reasonId })
        val fraud = model.reasons.first { it.key == "fraud" }
        assertTrue(fraud.descriptionRequired)

        val tooShort = AbuseReportUseCase(service).execute(AbuseReportUseCase.Params("5001", fraud.key, "short"))
        // A short description is refused as an ApiError; the validation errors, read for the
        // description parameter, must contain that key.
        assertTrue(tooShort is Result2.Failure.ApiError)
        val errors = (tooShort as Result2.Failure.ApiError).error
            .getErrorsFromValidation(AbuseReportUseCase.PARAM_REASON_DESCRIPTION)
        assertTrue(errors.containsKey(AbuseReportUseCase.PARAM_REASON_DESCRIPTION))

        val report = AbuseReportUseCase(service)
            .execute(AbuseReportUseCase.Params("5001", fraud.key, "asks for payment before showing the item"))
        assertTrue(report is Result2.Success)
        assertTrue((report as Result2.Success).value.isValid)
        // A valid report succeeds, and the store must hold exactly one report for the ad, with
        // reason fraud.
        assertEquals("fraud", server.store().abuseReports(5001).single().reason)
    }
}
