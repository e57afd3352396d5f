/*
 * Runs the launch screen: it starts background fetches and cache cleanup, decides between the SMS
 * screen, a launch promotion or the main screen, and finally opens MainActivity. The permission
 * and first-launch checks lead to showOpenGuideOrMain, which arms a 3-second fallback timer and
 * calls showSplashAd. showSplashAd picks one promotion type by weighted random choice and removes
 * it from adTypes, so a failure (onNoAD, or an unusable own ad) can retry with the types that are
 * left. Every path ends in jumpToMain. jumpToMain resets the daily counters and, depending on
 * isResume, either starts MainActivity after a delay or waits for the next onResume.
 */
package uni.UNIDF2211E.ui.welcome

import ab.QueryParams

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit

import bd.NetworkCheck

import com.bumptech.glide.Glide
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.umeng.analytics.MobclickAgent

import dg.ConfigConsumer
import dg.ForbidCallback
import dg.SplashCallback
import dg.SplashThread

import http.HttpClientFactory

import ce.ConfigApi

import device.Bom

import app.dispatch2.ClickDispatcher2
import app.dispatch2.ClickDispatcher3

import java.util.Calendar
import java.util.HashMap
import java.util.Random
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.TimeUnit

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt

import app.api.AppConfig
import app.api.BookApi
import app.api.BookBodyMapper

import coroutine.Job

import gd.AppConstants
import pg.ConfigChecker
import utils.MoreConfigStore
import util.PreferenceUtils

import pro.dxys.ad.AdSdkSplash

import network.JsonConverterFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import uni.UNIDF2211E.App
import uni.UNIDF2211E.base.BaseActivity
import uni.UNIDF2211E.data.appDb
import uni.UNIDF2211E.databinding.ActivityWelcomeBinding
import uni.UNIDF2211E.ui.association.ImportBookSourceViewModel
import uni.UNIDF2211E.ui.config.SmsActivity
import uni.UNIDF2211E.ui.main.MainActivity

import okhttp3.Request

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>(), SplashADListener, CancelAdapt {
    private val importViewModel by viewModels<ImportBookSourceViewModel>()
    override val binding by lazy { ActivityWelcomeBinding.inflate(layoutInflater) }
    private var isResume = false
    private var initJob: Job<*>? = null
    private var splashAd: SplashAD? = null
    private var adClicked = false
    private var adLoadedTime = 0L
    private var adRequestTime: Long = 0L
    /**
     * Promotion types still available to try; showSplashAd removes a type when its weight is 0 or
     * once it has been tried.
     */
    private val adTypes = AdTypeSet() // 使用集合记录推广类型
    /**
     * Weights keyed by type: 1 (SMO), 5 (own) and 6 (ad1), as labelled in showSplashAd. Any key in
     * adTypes without an entry here makes the !! lookups throw.
     */
    private val adProbabilities = HashMap<Int, Int>()

    /**
     * Passed to SplashAD as its fetch timeout, in milliseconds.
     */
    private val splashTimeout = 5000
    /**
     * Used by onNoAD: when the SMO ad fails within this many milliseconds of its request, the jump
     * to main is delayed by this amount.
     */
    private val minSplashDelay = 3000
    val disposables = CompositeDisposable()

    /**
     * Weights are re-read and re-stored on every call, including the retries made from onNoAD and
     * from the own-ad branch.
     */
    private fun showSplashAd() {
        // 获取每种推广类型的概率
        val smo = getSharedPreferences("ad_config", Context.MODE_PRIVATE)
            .getInt("smo_guide_probability", 20) // 默认概率为20
        val own = getSharedPreferences("ad_config", Context.MODE_PRIVATE)
            .getInt("own_guide_probability", 0) // 默认概率为0
        val ad1 = getSharedPreferences("ad_config", Context.MODE_PRIVATE)
            .getInt("ad1_guide_probability", 0) // 默认概率为0

        adProbabilities[1] = smo
        adProbabilities[5] = own
        adProbabilities[6] = ad1

        // 移除概率为0的推广类型
        if (smo == 0) adTypes.remove(1)
        if (ad1 == 0) adTypes.remove(6)
        if (own == 0) adTypes.remove(5)

        // 如果没有可用的推广类型，直接跳过
        if (adTypes.isEmpty()) {
            jumpToMain(0)
            return
        }

        // 根据概率决定要显示的推广
        val totalProbability = adTypes.sumBy { adProbabilities[it]!! }

        // 如果总概率为0，直接跳过广告
        if (totalProbability == 0) {
            jumpToMain(0)
            return
        }

        val random = Random().nextInt(totalProbability) + 1 // 生成一个介于1到totalProbability的随机数

        // 使用累计概率计算出要选择的推广类型
        var selectedAdType = 0
        var cumulativeProbability = 0

        for (key in adTypes) {
            cumulativeProbability += adProbabilities[key]!!
            if (random <= cumulativeProbability) {
                selectedAdType = key
                break
            }
        }

        when (selectedAdType) {
            6 -> {
                // ad1广告
                adTypes.remove(6)
                AdSdkSplash(
                    this,
                    binding.adContainer,
                    SplashCallback(this),
                ).show()
            }

            5 -> {
                // 自有广告
                adTypes.remove(5)
                if (!TextUtils.isEmpty(PreferenceUtils.getSplashImageUrl(this@WelcomeActivity)) &&
                    !TextUtils.isEmpty(PreferenceUtils.getOWNGuideJumpUrl(this@WelcomeActivity)) &&
                    Bom.isAdAllowed(this@WelcomeActivity)
                ) {
                    if (isDestroyed) return
                    // This is the same counter that onADExposure increments and that jumpToMain
                    // sets back to 0 at the first call of a new day.
                    PreferenceUtils.setAdCount(App.instance!!, PreferenceUtils.getAdCount(App.instance!!) + 1)

                    Glide.with(this).load(PreferenceUtils.getSplashImageUrl(this)).into(binding.ivSplash)

                    SplashThread(this).start()
                    binding.skipView.visibility = View.VISIBLE
                    binding.skipView.setOnClickListener(ClickDispatcher3(this, 21))
                    binding.ivSplash.setOnClickListener(ClickDispatcher2(this, 23))
                } else {
                    // 没有可用广告，显示下一个推广
                    if (adTypes.isEmpty()) {
                        jumpToMain(0)
                        return
                    }
                    showSplashAd()
                }
            }

            else -> {
                // SMO广告
                adTypes.remove(1)
                binding.run {
                    adRequestTime = System.currentTimeMillis()
                    splashAd =
                        SplashAD(
                            this@WelcomeActivity,
                            "YOUR_SPLASH_POS_ID",
                            this@WelcomeActivity,
                            splashTimeout
                        )
                    splashAd?.fetchAndShowIn(adContainer)
                }

            }

        }
    }


    /**
     * Both branches apply the same first-launch rule: the "first" flag and first_open_ad_new both
     * default to true, so a fresh install goes to showOpenGuideOrMain, and only a first launch
     * with first_open_ad_new set to false jumps straight to main after 1300 ms. When the location
     * flag is set and ConfigChecker reports disabled, SmsActivity is started and this activity
     * stays open.
     */
    fun checkPermissionsAndJump() {
        if (PreferenceUtils.isLocationRequested(this)) {
            val config = PreferenceUtils.getOpenGuideConfig(this)
            val checker = ConfigChecker(this, config)
            val isEnabled = checker.isEnabled()

            if (isEnabled) {
                val prefs = getSharedPreferences("app", Context.MODE_PRIVATE)
                val isFirstLaunch = prefs.getBoolean("first", true)

                if (!isFirstLaunch) {
                    showOpenGuideOrMain()
                } else {
                    // 第一次开启
                    val isAdFirst = getSharedPreferences("ad_config", MODE_PRIVATE)
                        .getBoolean("first_open_ad_new", true)
                    if (isAdFirst) {
                        showOpenGuideOrMain()
                    } else {
                        jumpToMain(1300)
                    }
                }
            } else {
                startActivity(Intent(this, SmsActivity::class.java))
            }
        } else {
            val prefs = getSharedPreferences("app", Context.MODE_PRIVATE)
            val isFirstLaunch = prefs.getBoolean("first", true)

            if (!isFirstLaunch) {
                showOpenGuideOrMain()
            } else {
                val isAdFirst =
                    getSharedPreferences("ad_config", MODE_PRIVATE).getBoolean("first_open_ad_new", true)
                if (isAdFirst) {
                    showOpenGuideOrMain()
                } else {
                    jumpToMain(1300)
                }
            }
        }
    }

    /**
     * Offline, or with the guide turned off in either setting, the app goes to main after 1300 ms.
     * Otherwise the 3-second timer guarantees a jump even if the ad never reports back;
     * onADExposure cancels the timer once an ad is shown.
     */
    private fun showOpenGuideOrMain() {
        // 检查网络是否可用
        if (!NetworkCheck.isOnline()) {
            jumpToMain(1300)
            return
        }

        val shouldShowOpenGuide = PreferenceUtils.isOpenGuideEnabled(this) &&
                getSharedPreferences("ad_config", MODE_PRIVATE).getBoolean("open_guide_ad", true)

        if (shouldShowOpenGuide) {
            // 3秒后无论广告结果如何都跳转
            timer.schedule(object : TimerTask() {
                override fun run() {
                    jumpToMain(0)
                }
            }, 3000)
            showSplashAd() // 展示开机引导广告
        } else {
            jumpToMain(1300)
        }
    }

    override fun needsUpdateCheck(): Boolean {
        return false;
    }

    override fun getViewBinding(): ActivityWelcomeBinding = binding


    companion object {
        /**
         * Declared as an extension on WelcomeActivity so it can call checkPermissionsAndJump. When
         * nothing is missing, it continues at once; otherwise the result comes back through
         * onRequestPermissionsResult with request code 1024.
         */
        fun WelcomeActivity.requestLocationPermissions() {
            val permissionsToRequest = mutableListOf<String>()
            // 检查并添加需要请求的权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION) // 精确定位
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION)   // 粗略定位
            }

            // From Android 11 a request that also asks for background location is rejected whole,
            // so it is asked for only before that.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)   // 后台定位
            }

            if (permissionsToRequest.isEmpty()) {
                checkPermissionsAndJump()
            } else {
                // 请求所有需要的权限
                ActivityCompat.requestPermissions(
                    this,
                    permissionsToRequest.toTypedArray(),
                    1024 // 请求码
                )
            }
        }
    }

    /**
     * Can be reached several times per launch: from the timer, the ad callbacks and onResume. The
     * housekeeping below runs on every call, but the daily reset runs only once per calendar day
     * because it stores the current time.
     */
    fun jumpToMain(delay: Long) {
        if (TextUtils.isEmpty(getSharedPreferences("device", MODE_PRIVATE).getString("config_uuid", ""))) {
            // 存储默认值
            getSharedPreferences("device", MODE_PRIVATE).edit {
                putString("config_uuid", UUID.randomUUID().toString())
            }
        }

        val lastSavedTimestamp = App.instance!!.getSharedPreferences("app", Context.MODE_PRIVATE)
            .getLong("today_times", 0L)
        val value = AppConstants.VALUE
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0) // 设置为凌晨 0 点
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val startOfDay = calendar.timeInMillis
        // Local midnight plus 86,400,000 ms. Example: a timestamp saved yesterday at 23:00 is
        // below startOfDay, so all daily counters are reset and the timestamp is moved to now.
        val endOfDay = startOfDay + 24 * 60 * 60 * 1000


        if (lastSavedTimestamp < startOfDay || lastSavedTimestamp >= endOfDay) {
            // 如果上一次保存的时间不在当天，重置计数器并更新时间
            App.instance!!.getSharedPreferences("app", Context.MODE_PRIVATE).edit {
                putLong("today_times", System.currentTimeMillis())
            }
            PreferenceUtils.setInsertCount(App.instance!!, 0)
            App.instance!!.getSharedPreferences("ad_config", MODE_PRIVATE).edit {
                putInt("insert_fen_lei_times", 0)
            }
            PreferenceUtils.setCounterB(App.instance!!, 0)
            App.instance!!.getSharedPreferences("device", MODE_PRIVATE).edit {
                putString("banner_male_pos", "")
            }

            App.instance!!.getSharedPreferences("device", MODE_PRIVATE).edit {
                putString("banner_female_pos", "")
            }

            PreferenceUtils.setLastTime(App.instance!!, 0)

            PreferenceUtils.setAdCount(App.instance!!, 0)

            App.instance!!.getSharedPreferences("app", Context.MODE_PRIVATE).edit {
                putBoolean("show_tuijian", false)
            }
        }


        PreferenceUtils.setRequestPending(this, false)
        App.instance!!.getSharedPreferences("device", MODE_PRIVATE).edit {
            putStringSet("download_url", emptySet())
        }

        // A call made while the activity is not resumed only raises the flag and returns. The
        // following onResume sees the flag set and calls this method again with 500 ms, and that
        // call goes on to start MainActivity.
        if (!isResume) {
            isResume = true
            return
        }
        // The 3 s timer and the ad callbacks may both get here; only the first jump starts
        // MainActivity.
        binding.root.postDelayed({
            if (isFinishing) return@postDelayed
            MainActivity.start(this)
            finish()
        }, delay)
    }


    override fun initPage(bundle: Bundle?) {
        // When an existing instance is only brought to the front, the activity closes without
        // repeating the startup work.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }
        init()
    }

    private fun init() {

        // Sent asynchronously; ForbidCallback handles the response off the UI path.
        App.instance!!.okHttpClient().newCall(
            Request.Builder()
                .url("https://assets.example/res/forbid.json")
                .build()
        )
            .enqueue(ForbidCallback())

        val bookApi = BookApi.getInstance()
        val configApi = Retrofit.Builder()
            .baseUrl("https://assets.example")
            .addConverterFactory(JsonConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(HttpClientFactory.create())
            .build()
            .create(ConfigApi::class.java)

        val configUrl = "https://assets.example/res/Config.json"
        // The config is fetched and mapped on the IO scheduler, then delivered to ConfigConsumer
        // on the main thread.
        configApi.get(configUrl, QueryParams.build())
            .flatMap(BookBodyMapper(bookApi))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConfigConsumer(this))

        initJob = Job.async {
            // Drops cache entries whose deadline is earlier than now. When autoClearExpired is on
            // (the default), it also drops search results older than one day.
            appDb.cacheDao.clearDeadline(System.currentTimeMillis())

            if (MoreConfigStore.getPrefBoolean(this@WelcomeActivity, "autoClearExpired", true)) {
                appDb.searchBookDao.clearExpired(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L))
            }
            when (AppConfig.mode()) {
                1 -> com.bumptech.glide.ChineseConverter.toSimplified("初始化")
                2 -> com.bumptech.glide.ChineseConverter.toTraditional("初始化")
                else -> null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is true here only if a jumpToMain call was deferred while paused, or if the
        // activity was resumed before and paused since. The very first resume does not jump.
        if (isResume) {
            jumpToMain(500L)
        }
        isResume = true
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag makes any jumpToMain during the pause defer its navigation until the
        // next resume.
        isResume = false
        MobclickAgent.onPause(this)
    }

    override fun onADClicked() {
        adClicked = true
    }

    /**
     * Closing the ad, whether clicked or not, always leads to main after 500 ms.
     */
    override fun onADDismissed() {
        if (adLoadedTime != 0L) {
            if (!adClicked) {
                // 广告没有被点击的处理逻辑
                com.bumptech.glide.Helpers.countGuideClick(this)
            }
        }
        adClicked = false

        jumpToMain(500)
    }

    override fun onADExposure() {
        // Cancels the 3-second fallback so it does not cut a visible ad short.
        timer?.cancel()
        PreferenceUtils.setAdCount(App.instance!!, PreferenceUtils.getAdCount(App.instance!!) + 1)
    }

    override fun onADLoaded(expireTimestamp: Long) {
        val ec = splashAd!!.eCPMLevel
    }

    override fun onADPresent() {
        AutoSize.cancelAdapt(this)
    }

    override fun onADTick(millisUntilFinished: Long) {
    }

    override fun onDestroy() {
        disposables.dispose()
        initJob?.cancel()
        super.onDestroy()
    }

    override fun onNoAD(adError: AdError) {
        String.format(
            "LoadSplashADFail, eCode=%d, errorMsg=%s",
            adError.errorCode,
            adError.errorMsg
        )
        // 如果没有可用广告，显示下一个推广
        if (adTypes.isEmpty()) {
            // Example: a failure 1200 ms after the request is within 3000 ms, so main opens after
            // a further 3000 ms. A failure after 4000 ms opens main at once.
            jumpToMain(if (System.currentTimeMillis() - adRequestTime <= minSplashDelay) minSplashDelay.toLong() else 0L)
            return
        }

        showSplashAd()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults passes the all() check, so it takes the first branch. Both
        // branches go on to checkPermissionsAndJump; only a denial stores request_location as
        // true.
        if (requestCode == 1024 && grantResults.all { it != PackageManager.PERMISSION_DENIED }) {
            MobclickAgent.onEvent(App.instance, "PERMISSION_LOCATION_ACCESS")
            checkPermissionsAndJump()
        } else {
            // 标记已请求权限
            getSharedPreferences("app", MODE_PRIVATE).edit {
                putBoolean("request_location", true)
            }
            checkPermissionsAndJump()
        }
    }

}
