/*
 * Runs the agree step of an account migration: agreeing transfers the current session, then logs
 * in again with the credentials held by MigrationActivity and ends the migration. Control flows
 * transferSession, TransferSubscriber, onTransferSuccess, TransferOnSubscribe, FinishSubscriber,
 * finishMigration, with every network step on the io scheduler and every result on the main
 * thread. The loading state shown at the start is hidden on each failure path and just before
 * finishing. localInfo is assigned in onViewCreated, before the button that starts the chain can
 * be pressed.
 */
package com.hikvision.hikconnect.policy

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.main.CustomApplication
import com.hikvision.hikconnect.util.ActivityUtils
import com.videogo.androidpn.AndroidpnUtils
import com.videogo.app.BaseContract
import com.videogo.app.BaseFragment
import com.videogo.pre.biz.BizFactory
import com.videogo.pre.biz.user.IPolicyBiz
import com.videogo.restful.exception.VideoGoNetSDKException
import com.videogo.util.Utils
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import unnamed.AppSettings
import unnamed.CloudRepository
import unnamed.LoginController
import rx.Observable
import unnamed.PreferenceKey
import rx.Subscriber

class StatementFragment : BaseFragment<BaseContract.Presenter>() {

    /**
     * Written by the login step with the new session and credentials, and read by finishMigration
     * for the push setting.
     */
    lateinit var localInfo: AppSettings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.migration_statement_fragment, container, false)
    }

    /**
     * The transfer result must be a Boolean: true starts the re-login and keeps loading visible,
     * while false or an error hides it and shows the failure message.
     */
    class TransferSubscriber(private val fragment: StatementFragment) : Subscriber<Any>() {
        override fun onNext(t: Any?) {
            val result = t as Boolean?
            if (result!!) {
                onTransferSuccess(fragment)
            } else {
                fragment.hideLoading()
                onTransferFailed(fragment)
            }
        }

        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            fragment.hideLoading()
            val errorCode = (e as VideoGoNetSDKException).errorCode
            onTransferFailed(fragment)
        }
    }

    /**
     * Any emitted session ends the migration; an error becomes a message chosen from its error
     * code.
     */
    class FinishSubscriber(private val fragment: StatementFragment) : Subscriber<Any>() {

        override fun onNext(t: Any?) {
            fragment.hideLoading()
            finishMigration(fragment)
        }

        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            fragment.hideLoading()
            // TransferOnSubscribe reports login failures as VideoGoNetSDKException, so the code
            // comes from that type.
            val errorCode = (e as VideoGoNetSDKException).errorCode
            showLoginError(fragment, errorCode)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localInfo = AppSettings.getInstance()
        view.findViewById<Button>(R.id.agree_btn)!!.setOnClickListener(AgreeClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class AgreeClickListener(private val fragment: StatementFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            transferSession(fragment)
        }
    }

    // Logs in again with the credentials entered in MigrationActivity and stores the new session
    class TransferOnSubscribe(private val fragment: StatementFragment) : Observable.OnSubscribe<Any> {

        override fun call(subscriber: Subscriber<in Any>?) {

            // The host must be MigrationActivity with username and password already set; they are
            // read here on the io thread.
            val activity = fragment.activity as MigrationActivity
            val user = activity.username!!
            val psd = activity.password!!

            var session: String? = null
            try {
                session = LoginController.getInstance().loginWithImageCode(user, psd, null)
            } catch (e: VideoGoNetSDKException) {
                subscriber!!.onError(e)
            }

            // A null or empty session, including after a caught login exception, is reported as an
            // error. Utils.clearData runs before the new session and credentials are saved, so the
            // clear cannot remove them.
            if (!TextUtils.isEmpty(session)) {
                Utils.clearData()
                fragment.localInfo.updateUserInfo(session, user, psd)
                fragment.localInfo.setSecurityPassword(psd)
                subscriber!!.onNext(session)
            } else {
                subscriber!!.onError(VideoGoNetSDKException())
            }
            subscriber!!.onCompleted()
        }

    }

    companion object {

        private fun transferSession(fragment: StatementFragment) {
            // Without login data an empty string is still sent to trans as the token.
            val authToken: String = if (CloudRepository.getInstance().loginData != null) {
                CloudRepository.getInstance().loginData.sessionId
            } else {
                ""
            }

            fragment.showLoading()

            val transferObservable = BizFactory.create(IPolicyBiz::class.java)
                    .trans(authToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            transferObservable.subscribe(TransferSubscriber(fragment))
        }

        private fun onTransferSuccess(fragment: StatementFragment) {
            // The success message appears at once while the re-login still runs behind the loading
            // state.
            fragment.showMessage(R.string.tran_success)

            val loginObservable = Observable.create(TransferOnSubscribe(fragment))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            loginObservable.subscribe(FinishSubscriber(fragment))
        }

        private fun onTransferFailed(fragment: StatementFragment) {
            fragment.showMessage(R.string.tran_failed)
        }

        private fun finishMigration(fragment: StatementFragment) {
            // The push service starts only when message push is enabled in settings.
            if (fragment.localInfo.isMessagePush) {
                AndroidpnUtils.startPushService(fragment.activity)
            }

            val application = CustomApplication.getInstance() as CustomApplication
            // The main screen is opened only when the application holds no main tab activity, so a
            // second one is not stacked over an existing one.
            if (application.mainTabActivity == null) {
                ActivityUtils.openMainOrEmpty(fragment.activity, true)
            }

            // Reports RESULT_OK to the caller, then closes with no enter animation and fade_down
            // as the exit animation.
            fragment.activity!!.setResult(Activity.RESULT_OK)
            fragment.activity!!.finish()
            fragment.activity!!.overridePendingTransition(0, R.anim.fade_down)

            // 迁移完成
            PreferenceKey.NEED_MIGRATION.set(false)
        }

        private fun showLoginError(fragment: StatementFragment, errorNo: Int) {
            // Each listed code shows its own localized message, two codes sharing one; any other
            // code appears as its raw number in a toast, e.g. 12345 shows "12345".
            when (errorNo) {
                99991 -> fragment.showMessage(R.string.login_fail_network_exception)
                99999 -> fragment.showMessage(R.string.login_fail_server_exception)
                101013, 101073 -> fragment.showMessage(R.string.accurate_country_hint)
                101014 -> fragment.showMessage(R.string.login_password_error)
                101016 -> fragment.showMessage(R.string.login_fail_user_freeze)
                101072 -> fragment.showMessage(R.string.account_no_exit_hint)
                else -> fragment.showToast(errorNo.toString())
            }
        }

    }
}
