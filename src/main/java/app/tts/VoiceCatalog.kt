/*
 * Holds a fixed, in-memory catalog of text-to-speech voices grouped by language, and offers two
 * entry points that start background work on the app-wide coroutine scope. The catalog is built
 * once, when the object is first used, and no code here changes it. The ready flag starts false,
 * and nothing in this object sets it. prefetch and prefetchAll each launch one coroutine and
 * return at once, dropping its Job, so callers cannot await or cancel that work through these
 * methods. They differ in the coroutine context they pass and in whether a Context goes along to
 * the work they start.
 */
package app.tts

import android.content.Context
import app.navigation2.AppSettings
import handlers.ErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Created once per process on first access, so the whole voice table is built the first time any
 * member is used, prefetch included. The 33 groups run in code order from af to zu, and voices
 * inside a group sort by id. The zh-CN group also holds the zh-HK and zh-TW voices, so a voice's
 * prefix can differ from its group code. The third argument is the id without its language-region
 * prefix and Neural suffix, so en-IN-NeerjaExpressiveNeural gives NeerjaExpressive. Thumbnail
 * paths vary in extension and suffix, so they cannot be rebuilt from the id. Two zh-CN voices pass
 * empty region and country.
 */
object VoiceCatalog {

    @JvmField
    var ready: Boolean = false

    // Voices grouped by language code.
    @JvmField
    val locales: List<LocaleVoices> = mutableListOf(
        // ── Afrikaans ──
        LocaleVoices(
            "af",
            mutableListOf(
                ResourceInfo("af-ZA-AdriNeural", "female", "Adri", "https://assets.example/media/tts/voice_thumbnails/Afrikaans/af-ZA-AdriNeural.jpg", "ZA", "South Africa"),
                ResourceInfo("af-ZA-WillemNeural", "male", "Willem", "https://assets.example/media/tts/voice_thumbnails/Afrikaans/af-ZA-WillemNeural.jpg", "ZA", "South Africa")
            )
        ),

        // ── Arabic ──
        LocaleVoices(
            "ar",
            mutableListOf(
                ResourceInfo("ar-AE-FatimaNeural", "female", "Fatima", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-AE-FatimaNeural.jpg", "AE", "United Arab Emirates"),
                ResourceInfo("ar-AE-HamdanNeural", "male", "Hamdan", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-AE-HamdanNeural.jpg", "AE", "United Arab Emirates"),
                ResourceInfo("ar-BH-AliNeural", "male", "Ali", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-BH-AliNeural.jpg", "BH", "Bahrain"),
                ResourceInfo("ar-BH-LailaNeural", "female", "Laila", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-BH-LailaNeural.jpg", "BH", "Bahrain"),
                ResourceInfo("ar-DZ-AminaNeural", "female", "Amina", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-DZ-AminaNeural.jpg", "DZ", "Algeria"),
                ResourceInfo("ar-DZ-IsmaelNeural", "male", "Ismael", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-DZ-IsmaelNeural.jpg", "DZ", "Algeria"),
                ResourceInfo("ar-EG-SalmaNeural", "female", "Salma", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-EG-SalmaNeural.jpg", "EG", "Egypt"),
                ResourceInfo("ar-EG-ShakirNeural", "male", "Shakir", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-EG-ShakirNeural.jpg", "EG", "Egypt"),
                ResourceInfo("ar-IQ-BasselNeural", "male", "Bassel", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-IQ-BasselNeural.jpg", "IQ", "Iraq"),
                ResourceInfo("ar-IQ-RanaNeural", "female", "Rana", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-IQ-RanaNeural.jpg", "IQ", "Iraq"),
                ResourceInfo("ar-JO-SanaNeural", "female", "Sana", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-JO-SanaNeural.jpg", "JO", "Jordan"),
                ResourceInfo("ar-JO-TaimNeural", "male", "Taim", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-JO-TaimNeural.jpg", "JO", "Jordan"),
                ResourceInfo("ar-KW-FahedNeural", "male", "Fahed", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-KW-FahedNeural.jpg", "KW", "Kuwait"),
                ResourceInfo("ar-KW-NouraNeural", "female", "Noura", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-KW-NouraNeural_VlwU3ss.jpg", "KW", "Kuwait"),
                ResourceInfo("ar-LB-LaylaNeural", "female", "Layla", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-LB-LaylaNeural.jpg", "LB", "Lebanon"),
                ResourceInfo("ar-LB-RamiNeural", "male", "Rami", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-LB-RamiNeural.jpg", "LB", "Lebanon"),
                ResourceInfo("ar-LY-ImanNeural", "female", "Iman", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-LY-ImanNeural.jpg", "LY", "Libya"),
                ResourceInfo("ar-LY-OmarNeural", "male", "Omar", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-LY-OmarNeural.jpg", "LY", "Libya"),
                ResourceInfo("ar-MA-JamalNeural", "male", "Jamal", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-MA-JamalNeural.jpg", "MA", "Morocco"),
                ResourceInfo("ar-MA-MounaNeural", "female", "Mouna", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-MA-MounaNeural.jpg", "MA", "Morocco"),
                ResourceInfo("ar-OM-AbdullahNeural", "male", "Abdullah", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-OM-AbdullahNeural.jpg", "OM", "Oman"),
                ResourceInfo("ar-OM-AyshaNeural", "female", "Aysha", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-OM-AyshaNeural.jpg", "OM", "Oman"),
                ResourceInfo("ar-QA-AmalNeural", "female", "Amal", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-QA-AmalNeural.jpg", "QA", "Qatar"),
                ResourceInfo("ar-QA-MoazNeural", "male", "Moaz", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-QA-MoazNeural.jpg", "QA", "Qatar"),
                ResourceInfo("ar-SA-HamedNeural", "male", "Hamed", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-SA-HamedNeural.jpg", "SA", "Saudi Arabia"),
                ResourceInfo("ar-SA-ZariyahNeural", "female", "Zariyah", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-SA-ZariyahNeural.jpg", "SA", "Saudi Arabia"),
                ResourceInfo("ar-SY-AmanyNeural", "female", "Amany", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-SY-AmanyNeural.jpg", "SY", "Syrian Arab Republic"),
                ResourceInfo("ar-SY-LaithNeural", "male", "Laith", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-SY-LaithNeural.jpg", "SY", "Syrian Arab Republic"),
                ResourceInfo("ar-TN-HediNeural", "male", "Hedi", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-TN-HediNeural.jpg", "TN", "Tunisia"),
                ResourceInfo("ar-TN-ReemNeural", "female", "Reem", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-TN-ReemNeural.jpg", "TN", "Tunisia"),
                ResourceInfo("ar-YE-MaryamNeural", "female", "Maryam", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-YE-MaryamNeural.jpg", "YE", "Yemen"),
                ResourceInfo("ar-YE-SalehNeural", "male", "Saleh", "https://assets.example/media/tts/voice_thumbnails/Arabic/ar-YE-SalehNeural.jpg", "YE", "Yemen")
            )
        ),

        // ── Bengali ──
        LocaleVoices(
            "bn",
            mutableListOf(
                ResourceInfo("bn-BD-NabanitaNeural", "female", "Nabanita", "https://assets.example/media/tts/voice_thumbnails/Bengali/bn-BD-NabanitaNeural.jpg", "BD", "Bangladesh"),
                ResourceInfo("bn-BD-PradeepNeural", "male", "Pradeep", "https://assets.example/media/tts/voice_thumbnails/Bengali/bn-BD-PradeepNeural.jpg", "BD", "Bangladesh"),
                ResourceInfo("bn-IN-BashkarNeural", "male", "Bashkar", "https://assets.example/media/tts/voice_thumbnails/Bengali/bn-IN-BashkarNeural.jpg", "IN", "India"),
                ResourceInfo("bn-IN-TanishaaNeural", "female", "Tanishaa", "https://assets.example/media/tts/voice_thumbnails/Bengali/bn-IN-TanishaaNeural.jpg", "IN", "India")
            )
        ),

        // ── German ──
        LocaleVoices(
            "de",
            mutableListOf(
                ResourceInfo("de-AT-IngridNeural", "female", "Ingrid", "https://assets.example/media/tts/voice_thumbnails/German/de-AT-IngridNeural.jpg", "AT", "Austria"),
                ResourceInfo("de-AT-JonasNeural", "male", "Jonas", "https://assets.example/media/tts/voice_thumbnails/German/de-AT-JonasNeural.jpg", "AT", "Austria"),
                ResourceInfo("de-CH-JanNeural", "male", "Jan", "https://assets.example/media/tts/voice_thumbnails/German/de-CH-JanNeural.jpg", "CH", "Switzerland"),
                ResourceInfo("de-CH-LeniNeural", "female", "Leni", "https://assets.example/media/tts/voice_thumbnails/German/de-CH-LeniNeural.jpg", "CH", "Switzerland"),
                ResourceInfo("de-DE-AmalaNeural", "female", "Amala", "https://assets.example/media/tts/voice_thumbnails/German/de-DE-AmalaNeural.jpg", "DE", "Germany"),
                ResourceInfo("de-DE-ConradNeural", "male", "Conrad", "https://assets.example/media/tts/voice_thumbnails/German/de-DE-ConradNeural.jpg", "DE", "Germany"),
                ResourceInfo("de-DE-FlorianMultilingualNeural", "male", "FlorianMultilingual", "https://assets.example/media/tts/voice_thumbnails/German/de-DE-FlorianMultilingualNeural.jpg", "DE", "Germany"),
                ResourceInfo("de-DE-KatjaNeural", "female", "Katja", "https://assets.example/media/tts/voice_thumbnails/German/de-DE-KatjaNeural.jpg", "DE", "Germany"),
                ResourceInfo("de-DE-KillianNeural", "male", "Killian", "https://assets.example/media/tts/voice_thumbnails/German/de-DE-KillianNeural.jpg", "DE", "Germany"),
                ResourceInfo("de-DE-SeraphinaMultilingualNeural", "female", "SeraphinaMultilingual", "https://assets.example/media/tts/voice_thumbnails/German/de-DE-SeraphinaMultilingualNeural.jpg", "DE", "Germany")
            )
        ),

        // ── English ──
        LocaleVoices(
            "en",
            mutableListOf(
                ResourceInfo("en-AU-NatashaNeural", "female", "Natasha", "https://assets.example/media/tts/voice_thumbnails/English/en-AU-NatashaNeural.jpg", "AU", "Australia"),
                ResourceInfo("en-AU-WilliamNeural", "male", "William", "https://assets.example/media/tts/voice_thumbnails/English/en-AU-WilliamNeural.jpg", "AU", "Australia"),
                ResourceInfo("en-CA-ClaraNeural", "female", "Clara", "https://assets.example/media/tts/voice_thumbnails/English/en-CA-ClaraNeural.jpg", "CA", "Canada"),
                ResourceInfo("en-CA-LiamNeural", "male", "Liam", "https://assets.example/media/tts/voice_thumbnails/English/en-CA-LiamNeural.jpg", "CA", "Canada"),
                ResourceInfo("en-GB-LibbyNeural", "female", "Libby", "https://assets.example/media/tts/voice_thumbnails/English/en-GB-LibbyNeural.jpg", "GB", "United Kingdom"),
                ResourceInfo("en-GB-MaisieNeural", "female", "Maisie", "https://assets.example/media/tts/voice_thumbnails/English/en-GB-MaisieNeural.jpg", "GB", "United Kingdom"),
                ResourceInfo("en-GB-RyanNeural", "male", "Ryan", "https://assets.example/media/tts/voice_thumbnails/English/en-GB-RyanNeural.jpg", "GB", "United Kingdom"),
                ResourceInfo("en-GB-SoniaNeural", "female", "Sonia", "https://assets.example/media/tts/voice_thumbnails/English/en-GB-SoniaNeural.jpg", "GB", "United Kingdom"),
                ResourceInfo("en-GB-ThomasNeural", "male", "Thomas", "https://assets.example/media/tts/voice_thumbnails/English/en-GB-ThomasNeural.jpg", "GB", "United Kingdom"),
                ResourceInfo("en-HK-SamNeural", "male", "Sam", "https://assets.example/media/tts/voice_thumbnails/English/en-HK-SamNeural.jpg", "HK", "Hong Kong"),
                ResourceInfo("en-HK-YanNeural", "female", "Yan", "https://assets.example/media/tts/voice_thumbnails/English/en-HK-YanNeural.jpg", "HK", "Hong Kong"),
                ResourceInfo("en-IE-ConnorNeural", "male", "Connor", "https://assets.example/media/tts/voice_thumbnails/English/en-IE-ConnorNeural.jpg", "IE", "Ireland"),
                ResourceInfo("en-IE-EmilyNeural", "female", "Emily", "https://assets.example/media/tts/voice_thumbnails/English/en-IE-EmilyNeural.jpg", "IE", "Ireland"),
                ResourceInfo("en-IN-NeerjaExpressiveNeural", "female", "NeerjaExpressive", "https://assets.example/media/tts/voice_thumbnails/English/en-IN-NeerjaExpressiveNeural.jpg", "IN", "India"),
                ResourceInfo("en-IN-NeerjaNeural", "female", "Neerja", "https://assets.example/media/tts/voice_thumbnails/English/en-IN-NeerjaNeural.jpg", "IN", "India"),
                ResourceInfo("en-IN-PrabhatNeural", "male", "Prabhat", "https://assets.example/media/tts/voice_thumbnails/English/en-IN-PrabhatNeural.jpg", "IN", "India"),
                ResourceInfo("en-KE-AsiliaNeural", "female", "Asilia", "https://assets.example/media/tts/voice_thumbnails/English/en-KE-AsiliaNeural.jpg", "KE", "Kenya"),
                ResourceInfo("en-KE-ChilembaNeural", "male", "Chilemba", "https://assets.example/media/tts/voice_thumbnails/English/en-KE-ChilembaNeural.jpg", "KE", "Kenya"),
                ResourceInfo("en-NG-AbeoNeural", "male", "Abeo", "https://assets.example/media/tts/voice_thumbnails/English/en-NG-AbeoNeural.jpg", "NG", "Nigeria"),
                ResourceInfo("en-NG-EzinneNeural", "female", "Ezinne", "https://assets.example/media/tts/voice_thumbnails/English/en-NG-EzinneNeural.jpg", "NG", "Nigeria"),
                ResourceInfo("en-NZ-MitchellNeural", "male", "Mitchell", "https://assets.example/media/tts/voice_thumbnails/English/en-NZ-MitchellNeural.jpg", "NZ", "New Zealand"),
                ResourceInfo("en-NZ-MollyNeural", "female", "Molly", "https://assets.example/media/tts/voice_thumbnails/English/en-NZ-MollyNeural.jpg", "NZ", "New Zealand"),
                ResourceInfo("en-PH-JamesNeural", "male", "James", "https://assets.example/media/tts/voice_thumbnails/English/en-PH-JamesNeural.jpg", "PH", "Philippines"),
                ResourceInfo("en-PH-RosaNeural", "female", "Rosa", "https://assets.example/media/tts/voice_thumbnails/English/en-PH-RosaNeural.jpg", "PH", "Philippines"),
                ResourceInfo("en-SG-LunaNeural", "female", "Luna", "https://assets.example/media/tts/voice_thumbnails/English/en-SG-LunaNeural.jpg", "SG", "Singapore"),
                ResourceInfo("en-SG-WayneNeural", "male", "Wayne", "https://assets.example/media/tts/voice_thumbnails/English/en-SG-WayneNeural.jpg", "SG", "Singapore"),
                ResourceInfo("en-TZ-ElimuNeural", "male", "Elimu", "https://assets.example/media/tts/voice_thumbnails/English/en-TZ-ElimuNeural.jpg", "TZ", "Tanzania, United Republic of"),
                ResourceInfo("en-TZ-ImaniNeural", "female", "Imani", "https://assets.example/media/tts/voice_thumbnails/English/en-TZ-ImaniNeural.jpg", "TZ", "Tanzania, United Republic of"),
                ResourceInfo("en-US-AnaNeural", "female", "Ana", "https://assets.example/media/tts/voice_thumbnails/English/en-US-AnaNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-AndrewMultilingualNeural", "male", "AndrewMultilingual", "https://assets.example/media/tts/voice_thumbnails/English/en-US-AndrewMultilingualNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-AndrewNeural", "male", "Andrew", "https://assets.example/media/tts/voice_thumbnails/English/en-US-AndrewNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-AriaNeural", "female", "Aria", "https://assets.example/media/tts/voice_thumbnails/English/en-US-AriaNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-AvaMultilingualNeural", "female", "AvaMultilingual", "https://assets.example/media/tts/voice_thumbnails/English/en-US-AvaMultilingualNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-AvaNeural", "female", "Ava", "https://assets.example/media/tts/voice_thumbnails/English/en-US-AvaNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-BrianMultilingualNeural", "male", "BrianMultilingual", "https://assets.example/media/tts/voice_thumbnails/English/en-US-BrianMultilingualNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-BrianNeural", "male", "Brian", "https://assets.example/media/tts/voice_thumbnails/English/en-US-BrianNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-ChristopherNeural", "male", "Christopher", "https://assets.example/media/tts/voice_thumbnails/English/en-US-ChristopherNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-EmmaMultilingualNeural", "female", "EmmaMultilingual", "https://assets.example/media/tts/voice_thumbnails/English/en-US-EmmaMultilingualNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-EmmaNeural", "female", "Emma", "https://assets.example/media/tts/voice_thumbnails/English/en-US-EmmaNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-EricNeural", "male", "Eric", "https://assets.example/media/tts/voice_thumbnails/English/en-US-EricNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-GuyNeural", "male", "Guy", "https://assets.example/media/tts/voice_thumbnails/English/en-US-GuyNeural_pu9S9KC.jpg", "US", "United States"),
                ResourceInfo("en-US-JennyNeural", "female", "Jenny", "https://assets.example/media/tts/voice_thumbnails/English/en-US-JennyNeural.png", "US", "United States"),
                ResourceInfo("en-US-MichelleNeural", "female", "Michelle", "https://assets.example/media/tts/voice_thumbnails/English/en-US-MichelleNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-RogerNeural", "male", "Roger", "https://assets.example/media/tts/voice_thumbnails/English/en-US-RogerNeural.jpg", "US", "United States"),
                ResourceInfo("en-US-SteffanNeural", "male", "Steffan", "https://assets.example/media/tts/voice_thumbnails/English/en-US-SteffanNeural.jpg", "US", "United States"),
                ResourceInfo("en-ZA-LeahNeural", "female", "Leah", "https://assets.example/media/tts/voice_thumbnails/English/en-ZA-LeahNeural.jpg", "ZA", "South Africa"),
                ResourceInfo("en-ZA-LukeNeural", "male", "Luke", "https://assets.example/media/tts/voice_thumbnails/English/en-ZA-LukeNeural.jpg", "ZA", "South Africa")
            )
        ),

        // ── Spanish ──
        LocaleVoices(
            "es",
            mutableListOf(
                ResourceInfo("es-AR-ElenaNeural", "female", "Elena", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-AR-ElenaNeural.jpg", "AR", "Argentina"),
                ResourceInfo("es-AR-TomasNeural", "male", "Tomas", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-AR-TomasNeural.jpg", "AR", "Argentina"),
                ResourceInfo("es-BO-MarceloNeural", "male", "Marcelo", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-BO-MarceloNeural.jpg", "BO", "Bolivia, Plurinational State of"),
                ResourceInfo("es-BO-SofiaNeural", "female", "Sofia", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-BO-SofiaNeural.jpg", "BO", "Bolivia, Plurinational State of"),
                ResourceInfo("es-CL-CatalinaNeural", "female", "Catalina", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-CL-CatalinaNeural.jpg", "CL", "Chile"),
                ResourceInfo("es-CL-LorenzoNeural", "male", "Lorenzo", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-CL-LorenzoNeural.jpg", "CL", "Chile"),
                ResourceInfo("es-CO-GonzaloNeural", "male", "Gonzalo", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-CO-GonzaloNeural_0Ikno5O.jpg", "CO", "Colombia"),
                ResourceInfo("es-CO-SalomeNeural", "female", "Salome", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-CO-SalomeNeural_uQFlzhL.jpg", "CO", "Colombia"),
                ResourceInfo("es-CR-JuanNeural", "male", "Juan", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-CR-JuanNeural_Pa8hwHp.jpg", "CR", "Costa Rica"),
                ResourceInfo("es-CR-MariaNeural", "female", "Maria", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-CR-MariaNeural_2wg2MrL.jpg", "CR", "Costa Rica"),
                ResourceInfo("es-CU-BelkysNeural", "female", "Belkys", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-CU-BelkysNeural.jpg", "CU", "Cuba"),
                ResourceInfo("es-CU-ManuelNeural", "male", "Manuel", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-CU-ManuelNeural_LKS2EwL.jpg", "CU", "Cuba"),
                ResourceInfo("es-DO-EmilioNeural", "male", "Emilio", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-DO-EmilioNeural_kTDax6H.jpg", "DO", "Dominican Republic"),
                ResourceInfo("es-DO-RamonaNeural", "female", "Ramona", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-DO-RamonaNeural_vpVBwIG.jpg", "DO", "Dominican Republic"),
                ResourceInfo("es-EC-AndreaNeural", "female", "Andrea", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-EC-AndreaNeural_WbwNEzc.jpg", "EC", "Ecuador"),
                ResourceInfo("es-EC-LuisNeural", "male", "Luis", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-EC-LuisNeural_vc3eYdz.jpg", "EC", "Ecuador"),
                ResourceInfo("es-ES-AlvaroNeural", "male", "Alvaro", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-ES-AlvaroNeural_xuStb1t.jpg", "ES", "Spain"),
                ResourceInfo("es-ES-ElviraNeural", "female", "Elvira", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-ES-ElviraNeural.jpg", "ES", "Spain"),
                ResourceInfo("es-ES-XimenaNeural", "female", "Ximena", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-ES-XimenaNeural.jpg", "ES", "Spain"),
                ResourceInfo("es-GQ-JavierNeural", "male", "Javier", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-GQ-JavierNeural.jpg", "GQ", "Equatorial Guinea"),
                ResourceInfo("es-GQ-TeresaNeural", "female", "Teresa", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-GQ-TeresaNeural.jpg", "GQ", "Equatorial Guinea"),
                ResourceInfo("es-GT-AndresNeural", "male", "Andres", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-GT-AndresNeural.jpg", "GT", "Guatemala"),
                ResourceInfo("es-GT-MartaNeural", "female", "Marta", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-GT-MartaNeural.jpg", "GT", "Guatemala"),
                ResourceInfo("es-HN-CarlosNeural", "male", "Carlos", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-HN-CarlosNeural.jpg", "HN", "Honduras"),
                ResourceInfo("es-HN-KarlaNeural", "female", "Karla", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-HN-KarlaNeural.jpg", "HN", "Honduras"),
                ResourceInfo("es-MX-DaliaNeural", "female", "Dalia", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-MX-DaliaNeural.jpg", "MX", "Mexico"),
                ResourceInfo("es-MX-JorgeNeural", "male", "Jorge", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-MX-JorgeNeural.jpg", "MX", "Mexico"),
                ResourceInfo("es-NI-FedericoNeural", "male", "Federico", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-NI-FedericoNeural.jpg", "NI", "Nicaragua"),
                ResourceInfo("es-NI-YolandaNeural", "female", "Yolanda", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-NI-YolandaNeural.jpg", "NI", "Nicaragua"),
                ResourceInfo("es-PA-MargaritaNeural", "female", "Margarita", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-PA-MargaritaNeural.jpg", "PA", "Panama"),
                ResourceInfo("es-PA-RobertoNeural", "male", "Roberto", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-PA-RobertoNeural.jpg", "PA", "Panama"),
                ResourceInfo("es-PE-AlexNeural", "male", "Alex", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-PE-AlexNeural.jpg", "PE", "Peru"),
                ResourceInfo("es-PE-CamilaNeural", "female", "Camila", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-PE-CamilaNeural.jpg", "PE", "Peru"),
                ResourceInfo("es-PR-KarinaNeural", "female", "Karina", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-PR-KarinaNeural.jpg", "PR", "Puerto Rico"),
                ResourceInfo("es-PR-VictorNeural", "male", "Victor", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-PR-VictorNeural.jpg", "PR", "Puerto Rico"),
                ResourceInfo("es-PY-MarioNeural", "male", "Mario", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-PY-MarioNeural.jpg", "PY", "Paraguay"),
                ResourceInfo("es-PY-TaniaNeural", "female", "Tania", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-PY-TaniaNeural.jpg", "PY", "Paraguay"),
                ResourceInfo("es-SV-LorenaNeural", "female", "Lorena", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-SV-LorenaNeural.jpg", "SV", "El Salvador"),
                ResourceInfo("es-SV-RodrigoNeural", "male", "Rodrigo", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-SV-RodrigoNeural.jpg", "SV", "El Salvador"),
                ResourceInfo("es-US-AlonsoNeural", "male", "Alonso", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-US-AlonsoNeural.jpg", "US", "United States"),
                ResourceInfo("es-US-PalomaNeural", "female", "Paloma", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-US-PalomaNeural.jpg", "US", "United States"),
                ResourceInfo("es-UY-MateoNeural", "male", "Mateo", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-UY-MateoNeural.jpg", "UY", "Uruguay"),
                ResourceInfo("es-UY-ValentinaNeural", "female", "Valentina", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-UY-ValentinaNeural.jpg", "UY", "Uruguay"),
                ResourceInfo("es-VE-PaolaNeural", "female", "Paola", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-VE-PaolaNeural.jpg", "VE", "Venezuela, Bolivarian Republic of"),
                ResourceInfo("es-VE-SebastianNeural", "male", "Sebastian", "https://assets.example/media/tts/voice_thumbnails/Spanish/es-VE-SebastianNeural.jpg", "VE", "Venezuela, Bolivarian Republic of")
            )
        ),

        // ── Persian ──
        LocaleVoices(
            "fa",
            mutableListOf(
                ResourceInfo("fa-IR-DilaraNeural", "female", "Dilara", "https://assets.example/media/tts/voice_thumbnails/Persian/fa-IR-DilaraNeural.jpg", "IR", "Iran, Islamic Republic of"),
                ResourceInfo("fa-IR-FaridNeural", "male", "Farid", "https://assets.example/media/tts/voice_thumbnails/Persian/fa-IR-FaridNeural.jpg", "IR", "Iran, Islamic Republic of")
            )
        ),

        // ── French ──
        LocaleVoices(
            "fr",
            mutableListOf(
                ResourceInfo("fr-BE-CharlineNeural", "female", "Charline", "https://assets.example/media/tts/voice_thumbnails/French/fr-BE-CharlineNeural.jpg", "BE", "Belgium"),
                ResourceInfo("fr-BE-GerardNeural", "male", "Gerard", "https://assets.example/media/tts/voice_thumbnails/French/fr-BE-GerardNeural.jpg", "BE", "Belgium"),
                ResourceInfo("fr-CA-AntoineNeural", "male", "Antoine", "https://assets.example/media/tts/voice_thumbnails/French/fr-CA-AntoineNeural_8V3rbdK.jpg", "CA", "Canada"),
                ResourceInfo("fr-CA-JeanNeural", "male", "Jean", "https://assets.example/media/tts/voice_thumbnails/French/fr-CA-JeanNeural.jpg", "CA", "Canada"),
                ResourceInfo("fr-CA-SylvieNeural", "female", "Sylvie", "https://assets.example/media/tts/voice_thumbnails/French/fr-CA-SylvieNeural.jpg", "CA", "Canada"),
                ResourceInfo("fr-CA-ThierryNeural", "male", "Thierry", "https://assets.example/media/tts/voice_thumbnails/French/fr-CA-ThierryNeural.jpg", "CA", "Canada"),
                ResourceInfo("fr-CH-ArianeNeural", "female", "Ariane", "https://assets.example/media/tts/voice_thumbnails/French/fr-CH-ArianeNeural_H6erdQs.jpg", "CH", "Switzerland"),
                ResourceInfo("fr-CH-FabriceNeural", "male", "Fabrice", "https://assets.example/media/tts/voice_thumbnails/French/fr-CH-FabriceNeural.jpg", "CH", "Switzerland"),
                ResourceInfo("fr-FR-DeniseNeural", "female", "Denise", "https://assets.example/media/tts/voice_thumbnails/French/fr-FR-DeniseNeural.jpg", "FR", "France"),
                ResourceInfo("fr-FR-EloiseNeural", "female", "Eloise", "https://assets.example/media/tts/voice_thumbnails/French/fr-FR-EloiseNeural.jpg", "FR", "France"),
                ResourceInfo("fr-FR-HenriNeural", "male", "Henri", "https://assets.example/media/tts/voice_thumbnails/French/fr-FR-HenriNeural.jpg", "FR", "France"),
                ResourceInfo("fr-FR-RemyMultilingualNeural", "male", "RemyMultilingual", "https://assets.example/media/tts/voice_thumbnails/French/fr-FR-RemyMultilingualNeural.jpg", "FR", "France"),
                ResourceInfo("fr-FR-VivienneMultilingualNeural", "female", "VivienneMultilingual", "https://assets.example/media/tts/voice_thumbnails/French/fr-FR-VivienneMultilingualNeural.jpg", "FR", "France")
            )
        ),

        // ── Gujarati ──
        LocaleVoices(
            "gu",
            mutableListOf(
                ResourceInfo("gu-IN-DhwaniNeural", "female", "Dhwani", "https://assets.example/media/tts/voice_thumbnails/Gujarati/gu-IN-DhwaniNeural.jpg", "IN", "India"),
                ResourceInfo("gu-IN-NiranjanNeural", "male", "Niranjan", "https://assets.example/media/tts/voice_thumbnails/Gujarati/gu-IN-NiranjanNeural.jpg", "IN", "India")
            )
        ),

        // ── Hindi ──
        LocaleVoices(
            "hi",
            mutableListOf(
                ResourceInfo("hi-IN-MadhurNeural", "male", "Madhur", "https://assets.example/media/tts/voice_thumbnails/Hindi/hi-IN-MadhurNeural.jpg", "IN", "India"),
                ResourceInfo("hi-IN-SwaraNeural", "female", "Swara", "https://assets.example/media/tts/voice_thumbnails/Hindi/hi-IN-SwaraNeural.jpg", "IN", "India")
            )
        ),

        // ── Icelandic ──
        LocaleVoices(
            "is",
            mutableListOf(
                ResourceInfo("is-IS-GudrunNeural", "female", "Gudrun", "https://assets.example/media/tts/voice_thumbnails/Icelandic/is-IS-GudrunNeural.jpg", "IS", "Iceland"),
                ResourceInfo("is-IS-GunnarNeural", "male", "Gunnar", "https://assets.example/media/tts/voice_thumbnails/Icelandic/is-IS-GunnarNeural_wYDYNKy.jpg", "IS", "Iceland")
            )
        ),

        // ── Italian ──
        LocaleVoices(
            "it",
            mutableListOf(
                ResourceInfo("it-IT-DiegoNeural", "male", "Diego", "https://assets.example/media/tts/voice_thumbnails/Italian/it-IT-DiegoNeural.jpg", "IT", "Italy"),
                ResourceInfo("it-IT-ElsaNeural", "female", "Elsa", "https://assets.example/media/tts/voice_thumbnails/Italian/it-IT-ElsaNeural.jpg", "IT", "Italy"),
                ResourceInfo("it-IT-GiuseppeNeural", "male", "Giuseppe", "https://assets.example/media/tts/voice_thumbnails/Italian/it-IT-GiuseppeNeural.jpg", "IT", "Italy"),
                ResourceInfo("it-IT-IsabellaNeural", "female", "Isabella", "https://assets.example/media/tts/voice_thumbnails/Italian/it-IT-IsabellaNeural.jpg", "IT", "Italy")
            )
        ),

        // ── Japanese ──
        LocaleVoices(
            "ja",
            mutableListOf(
                ResourceInfo("ja-JP-KeitaNeural", "male", "Keita", "https://assets.example/media/tts/voice_thumbnails/Japanese/ja-JP-KeitaNeural.jpg", "JP", "Japan"),
                ResourceInfo("ja-JP-NanamiNeural", "female", "Nanami", "https://assets.example/media/tts/voice_thumbnails/Japanese/ja-JP-NanamiNeural.jpg", "JP", "Japan")
            )
        ),

        // ── Korean ──
        LocaleVoices(
            "ko",
            mutableListOf(
                ResourceInfo("ko-KR-HyunsuNeural", "male", "Hyunsu", "https://assets.example/media/tts/voice_thumbnails/Korean/ko-KR-HyunsuNeural.jpg", "KR", "Korea, Republic of"),
                ResourceInfo("ko-KR-InJoonNeural", "male", "InJoon", "https://assets.example/media/tts/voice_thumbnails/Korean/ko-KR-InJoonNeural.jpg", "KR", "Korea, Republic of"),
                ResourceInfo("ko-KR-SunHiNeural", "female", "SunHi", "https://assets.example/media/tts/voice_thumbnails/Korean/ko-KR-SunHiNeural.jpg", "KR", "Korea, Republic of")
            )
        ),

        // ── Lao ──
        LocaleVoices(
            "lo",
            mutableListOf(
                ResourceInfo("lo-LA-ChanthavongNeural", "male", "Chanthavong", "https://assets.example/media/tts/voice_thumbnails/Lao/lo-LA-ChanthavongNeural.jpg", "LA", "Lao People's Democratic Republic"),
                ResourceInfo("lo-LA-KeomanyNeural", "female", "Keomany", "https://assets.example/media/tts/voice_thumbnails/Lao/lo-LA-KeomanyNeural.jpg", "LA", "Lao People's Democratic Republic")
            )
        ),

        // ── Macedonian ──
        LocaleVoices(
            "mk",
            mutableListOf(
                ResourceInfo("mk-MK-AleksandarNeural", "male", "Aleksandar", "https://assets.example/media/tts/voice_thumbnails/Macedonian/mk-MK-AleksandarNeural.jpg", "MK", "North Macedonia"),
                ResourceInfo("mk-MK-MarijaNeural", "female", "Marija", "https://assets.example/media/tts/voice_thumbnails/Macedonian/mk-MK-MarijaNeural.jpg", "MK", "North Macedonia")
            )
        ),

        // ── Mongolian ──
        LocaleVoices(
            "mn",
            mutableListOf(
                ResourceInfo("mn-MN-BataaNeural", "male", "Bataa", "https://assets.example/media/tts/voice_thumbnails/Mongolian/mn-MN-BataaNeural.jpg", "MN", "Mongolia"),
                ResourceInfo("mn-MN-YesuiNeural", "female", "Yesui", "https://assets.example/media/tts/voice_thumbnails/Mongolian/mn-MN-YesuiNeural.jpg", "MN", "Mongolia")
            )
        ),

        // ── Marathi ──
        LocaleVoices(
            "mr",
            mutableListOf(
                ResourceInfo("mr-IN-AarohiNeural", "female", "Aarohi", "https://assets.example/media/tts/voice_thumbnails/Marathi/mr-IN-AarohiNeural.png", "IN", "India"),
                ResourceInfo("mr-IN-ManoharNeural", "male", "Manohar", "https://assets.example/media/tts/voice_thumbnails/Marathi/mr-IN-ManoharNeural.jpg", "IN", "India")
            )
        ),

        // ── Malay ──
        LocaleVoices(
            "ms",
            mutableListOf(
                ResourceInfo("ms-MY-OsmanNeural", "male", "Osman", "https://assets.example/media/tts/voice_thumbnails/Malay%2520(macrolanguage)/ms-MY-OsmanNeural.jpg", "MY", "Malaysia"),
                ResourceInfo("ms-MY-YasminNeural", "female", "Yasmin", "https://assets.example/media/tts/voice_thumbnails/Malay%2520(macrolanguage)/ms-MY-YasminNeural.jpg", "MY", "Malaysia")
            )
        ),

        // ── Maltese ──
        LocaleVoices(
            "mt",
            mutableListOf(
                ResourceInfo("mt-MT-GraceNeural", "female", "Grace", "https://assets.example/media/tts/voice_thumbnails/Maltese/mt-MT-GraceNeural.jpg", "MT", "Malta"),
                ResourceInfo("mt-MT-JosephNeural", "male", "Joseph", "https://assets.example/media/tts/voice_thumbnails/Maltese/mt-MT-JosephNeural.jpg", "MT", "Malta")
            )
        ),

        // ── Nepali ──
        LocaleVoices(
            "ne",
            mutableListOf(
                ResourceInfo("ne-NP-HemkalaNeural", "female", "Hemkala", "https://assets.example/media/tts/voice_thumbnails/Nepali%2520(macrolanguage)/ne-NP-HemkalaNeural.jpg", "NP", "Nepal"),
                ResourceInfo("ne-NP-SagarNeural", "male", "Sagar", "https://assets.example/media/tts/voice_thumbnails/Nepali%2520(macrolanguage)/ne-NP-SagarNeural.jpg", "NP", "Nepal")
            )
        ),

        // ── Portuguese ──
        LocaleVoices(
            "pt",
            mutableListOf(
                ResourceInfo("pt-BR-AntonioNeural", "male", "Antonio", "https://assets.example/media/tts/voice_thumbnails/Portuguese/pt-BR-AntonioNeural.jpg", "BR", "Brazil"),
                ResourceInfo("pt-BR-FranciscaNeural", "female", "Francisca", "https://assets.example/media/tts/voice_thumbnails/Portuguese/pt-BR-FranciscaNeural.jpg", "BR", "Brazil"),
                ResourceInfo("pt-BR-ThalitaNeural", "female", "Thalita", "https://assets.example/media/tts/voice_thumbnails/Portuguese/pt-BR-ThalitaNeural.jpg", "BR", "Brazil"),
                ResourceInfo("pt-PT-DuarteNeural", "male", "Duarte", "https://assets.example/media/tts/voice_thumbnails/Portuguese/pt-PT-DuarteNeural.jpg", "PT", "Portugal"),
                ResourceInfo("pt-PT-RaquelNeural", "female", "Raquel", "https://assets.example/media/tts/voice_thumbnails/Portuguese/pt-PT-RaquelNeural.jpg", "PT", "Portugal")
            )
        ),

        // ── Russian ──
        LocaleVoices(
            "ru",
            mutableListOf(
                ResourceInfo("ru-RU-DmitryNeural", "male", "Dmitry", "https://assets.example/media/tts/voice_thumbnails/Russian/ru-RU-DmitryNeural.jpg", "RU", "Russian Federation"),
                ResourceInfo("ru-RU-SvetlanaNeural", "female", "Svetlana", "https://assets.example/media/tts/voice_thumbnails/Russian/ru-RU-SvetlanaNeural.jpg", "RU", "Russian Federation")
            )
        ),

        // ── Slovenian ──
        LocaleVoices(
            "sl",
            mutableListOf(
                ResourceInfo("sl-SI-PetraNeural", "female", "Petra", "https://assets.example/media/tts/voice_thumbnails/Slovenian/sl-SI-PetraNeural_6hJ4UYS.jpg", "SI", "Slovenia"),
                ResourceInfo("sl-SI-RokNeural", "male", "Rok", "https://assets.example/media/tts/voice_thumbnails/Slovenian/sl-SI-RokNeural.jpg", "SI", "Slovenia")
            )
        ),

        // ── Somali ──
        LocaleVoices(
            "so",
            mutableListOf(
                ResourceInfo("so-SO-MuuseNeural", "male", "Muuse", "https://assets.example/media/tts/voice_thumbnails/Somali/so-SO-MuuseNeural.jpg", "SO", "Somalia"),
                ResourceInfo("so-SO-UbaxNeural", "female", "Ubax", "https://assets.example/media/tts/voice_thumbnails/Somali/so-SO-UbaxNeural.jpg", "SO", "Somalia")
            )
        ),

        // ── Tamil ──
        LocaleVoices(
            "ta",
            mutableListOf(
                ResourceInfo("ta-IN-PallaviNeural", "female", "Pallavi", "https://assets.example/media/tts/voice_thumbnails/Tamil/ta-IN-PallaviNeural.jpg", "IN", "India"),
                ResourceInfo("ta-IN-ValluvarNeural", "male", "Valluvar", "https://assets.example/media/tts/voice_thumbnails/Tamil/ta-IN-ValluvarNeural.jpg", "IN", "India"),
                ResourceInfo("ta-LK-KumarNeural", "male", "Kumar", "https://assets.example/media/tts/voice_thumbnails/Tamil/ta-LK-KumarNeural.jpg", "LK", "Sri Lanka"),
                ResourceInfo("ta-LK-SaranyaNeural", "female", "Saranya", "https://assets.example/media/tts/voice_thumbnails/Tamil/ta-LK-SaranyaNeural.jpg", "LK", "Sri Lanka"),
                ResourceInfo("ta-MY-KaniNeural", "female", "Kani", "https://assets.example/media/tts/voice_thumbnails/Tamil/ta-MY-KaniNeural.jpg", "MY", "Malaysia"),
                ResourceInfo("ta-MY-SuryaNeural", "male", "Surya", "https://assets.example/media/tts/voice_thumbnails/Tamil/ta-MY-SuryaNeural.jpg", "MY", "Malaysia"),
                ResourceInfo("ta-SG-AnbuNeural", "male", "Anbu", "https://assets.example/media/tts/voice_thumbnails/Tamil/ta-SG-AnbuNeural.jpg", "SG", "Singapore"),
                ResourceInfo("ta-SG-VenbaNeural", "female", "Venba", "https://assets.example/media/tts/voice_thumbnails/Tamil/ta-SG-VenbaNeural.jpg", "SG", "Singapore")
            )
        ),

        // ── Thai ──
        LocaleVoices(
            "th",
            mutableListOf(
                ResourceInfo("th-TH-NiwatNeural", "male", "Niwat", "https://assets.example/media/tts/voice_thumbnails/Thai/th-TH-NiwatNeural.jpg", "TH", "Thailand"),
                ResourceInfo("th-TH-PremwadeeNeural", "female", "Premwadee", "https://assets.example/media/tts/voice_thumbnails/Thai/th-TH-PremwadeeNeural.jpg", "TH", "Thailand")
            )
        ),

        // ── Turkish ──
        LocaleVoices(
            "tr",
            mutableListOf(
                ResourceInfo("tr-TR-AhmetNeural", "male", "Ahmet", "https://assets.example/media/tts/voice_thumbnails/Turkish/tr-TR-AhmetNeural.jpg", "TR", "Türkiye"),
                ResourceInfo("tr-TR-EmelNeural", "female", "Emel", "https://assets.example/media/tts/voice_thumbnails/Turkish/tr-TR-EmelNeural.jpg", "TR", "Türkiye")
            )
        ),

        // ── Ukrainian ──
        LocaleVoices(
            "uk",
            mutableListOf(
                ResourceInfo("uk-UA-OstapNeural", "male", "Ostap", "https://assets.example/media/tts/voice_thumbnails/Ukrainian/uk-UA-OstapNeural.jpg", "UA", "Ukraine"),
                ResourceInfo("uk-UA-PolinaNeural", "female", "Polina", "https://assets.example/media/tts/voice_thumbnails/Ukrainian/uk-UA-PolinaNeural.jpg", "UA", "Ukraine")
            )
        ),

        // ── Urdu ──
        LocaleVoices(
            "ur",
            mutableListOf(
                ResourceInfo("ur-IN-GulNeural", "female", "Gul", "https://assets.example/media/tts/voice_thumbnails/Urdu/ur-IN-GulNeural.jpg", "IN", "India"),
                ResourceInfo("ur-IN-SalmanNeural", "male", "Salman", "https://assets.example/media/tts/voice_thumbnails/Urdu/ur-IN-SalmanNeural.jpg", "IN", "India"),
                ResourceInfo("ur-PK-AsadNeural", "male", "Asad", "https://assets.example/media/tts/voice_thumbnails/Urdu/ur-PK-AsadNeural.jpg", "PK", "Pakistan"),
                ResourceInfo("ur-PK-UzmaNeural", "female", "Uzma", "https://assets.example/media/tts/voice_thumbnails/Urdu/ur-PK-UzmaNeural.jpg", "PK", "Pakistan")
            )
        ),

        // ── Uzbek ──
        LocaleVoices(
            "uz",
            mutableListOf(
                ResourceInfo("uz-UZ-MadinaNeural", "female", "Madina", "https://assets.example/media/tts/voice_thumbnails/Uzbek/uz-UZ-MadinaNeural.jpg", "UZ", "Uzbekistan"),
                ResourceInfo("uz-UZ-SardorNeural", "male", "Sardor", "https://assets.example/media/tts/voice_thumbnails/Uzbek/uz-UZ-SardorNeural.jpg", "UZ", "Uzbekistan")
            )
        ),

        // ── Chinese ──
        LocaleVoices(
            "zh-CN",
            mutableListOf(
                ResourceInfo("zh-CN-XiaoxiaoNeural", "female", "Xiaoxiao", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-CN-XiaoxiaoNeural.jpeg", "CN", "China"),
                ResourceInfo("zh-CN-XiaoyiNeural", "female", "Xiaoyi", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-CN-XiaoyiNeural_bGNYUcr.jpeg", "CN", "China"),
                ResourceInfo("zh-CN-YunjianNeural", "male", "Yunjian", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-CN-YunjianNeural.jpeg", "CN", "China"),
                ResourceInfo("zh-CN-YunxiNeural", "male", "Yunxi", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-CN-YunxiNeural.jpeg", "CN", "China"),
                ResourceInfo("zh-CN-YunxiaNeural", "male", "Yunxia", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-CN-YunxiaNeural.jpeg", "CN", "China"),
                ResourceInfo("zh-CN-YunyangNeural", "male", "Yunyang", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-CN-YunyangNeural.jpeg", "CN", "China"),
                ResourceInfo("zh-CN-liaoning-XiaobeiNeural", "female", "liaoning-Xiaobei", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-CN-liaoning-XiaobeiNeural.jpeg", "", ""),
                ResourceInfo("zh-CN-shaanxi-XiaoniNeural", "female", "shaanxi-Xiaoni", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-CN-shaanxi-XiaoniNeural.jpeg", "", ""),
                ResourceInfo("zh-HK-HiuGaaiNeural", "female", "HiuGaai", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-HK-HiuGaaiNeural.jpeg", "HK", "Hong Kong"),
                ResourceInfo("zh-HK-HiuMaanNeural", "female", "HiuMaan", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-HK-HiuMaanNeural.jpeg", "HK", "Hong Kong"),
                ResourceInfo("zh-HK-WanLungNeural", "male", "WanLung", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-HK-WanLungNeural.jpeg", "HK", "Hong Kong"),
                ResourceInfo("zh-TW-HsiaoChenNeural", "female", "HsiaoChen", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-TW-HsiaoChenNeural.jpeg", "TW", "Taiwan, Province of China"),
                ResourceInfo("zh-TW-HsiaoYuNeural", "female", "HsiaoYu", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-TW-HsiaoYuNeural.jpeg", "TW", "Taiwan, Province of China"),
                ResourceInfo("zh-TW-YunJheNeural", "male", "YunJhe", "https://assets.example/media/tts/voice_thumbnails/Chinese/zh-TW-YunJheNeural.jpeg", "TW", "Taiwan, Province of China")
            )
        ),

        // ── Zulu ──
        LocaleVoices(
            "zu",
            mutableListOf(
                ResourceInfo("zu-ZA-ThandoNeural", "female", "Thando", "https://assets.example/media/tts/voice_thumbnails/Zulu/zu-ZA-ThandoNeural.jpeg", "ZA", "South Africa"),
                ResourceInfo("zu-ZA-ThembaNeural", "male", "Themba", "https://assets.example/media/tts/voice_thumbnails/Zulu/zu-ZA-ThembaNeural.jpeg", "ZA", "South Africa")
            )
        )
    )

    /**
     * Hands the caller's Context to a new prefetch coroutine and schedules it on
     * AppSettings.mainScope. That coroutine keeps the reference for as long as it lives, so passing
     * an application Context avoids tying a short-lived screen to the background work. The
     * coroutine context passed in is Dispatchers.IO combined with AppSettings.fragmentLoadScope, which
     * differs from the one used by prefetchAll.
     */
    @JvmStatic
    fun prefetch(context: Context) {
        // Starts a coroutine on the shared app scope.
        AppSettings.mainScope.launch(Dispatchers.IO + AppSettings.fragmentLoadScope) {
            // Runs in the coroutine launched above, after prefetch has already returned. When two
            // coroutine contexts are added, the right operand wins for any key both share. So if
            // AppSettings.fragmentLoadScope carries its own dispatcher or Job, that element takes
            // the place of Dispatchers.IO, or of the scope's Job, for this coroutine. Every call
            // to prefetch starts another independent coroutine, and nothing here skips a launch
            // while an earlier one is still running. Any exception escaping this call goes to a
            // CoroutineExceptionHandler in the combined context if one is present, and otherwise
            // to the thread's uncaught-exception handler.
            prefetchCoroutine(context)
        }
    }

    /**
     * Schedules a sync coroutine on the same AppSettings.mainScope as prefetch. It takes no
     * Context, so it can be called where none is at hand.
     */
    @JvmStatic
    fun prefetchAll() {
        // This coroutine context is built here rather than taken from
        // AppSettings.fragmentLoadScope. Work started by this method therefore does not run under
        // the same context as the work started by prefetch.
        val context = ErrorHandler(CoroutineExceptionHandler.Key, 10)
        // Starts a coroutine on the shared app scope.
        AppSettings.mainScope.launch(context) {
            // No dispatcher is named in this launch, so the thread this runs on comes from
            // mainScope's own context unless the ErrorHandler value supplies one. As with
            // prefetch, each call launches a fresh coroutine and returns at once with its Job
            // dropped. Two quick calls therefore start two syncs whose runs may overlap, and this
            // code does not fix the order in which they finish.
            syncCoroutine()
        }
    }
}
