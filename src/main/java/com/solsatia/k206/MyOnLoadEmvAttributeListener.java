/*
 * Runs terminal setup as a chain of asynchronous SDK callbacks, where each success starts the next
 * step. Each public-key result that reaches this listener pops and loads the next CAPK. When none
 * are left, the AIDs from K206Constants load one at a time. After the last AID it loads a
 * plaintext master key, then an encrypted master key, then the working keys, and reports
 * onSuccess. Any failure reports onError with a step-specific negative code and stops the chain.
 * The listener passes itself as the SDK callback, so the AID and public-key results re-enter it.
 */
package com.solsatia.k206;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.api.emv.LoadEmvAttributeEnum;
import com.dorvovan.oaf.api.emv.OnLoadEmvAttributeListener;
import com.dorvovan.oaf.api.emv.OperateCodeEnum;
import com.dorvovan.oaf.api.pinpad.OnLoadKeyResultEnum;
import com.solsatia.core.callback.InitCallback;
import com.solsatia.core.utils.BaseVoUtils;
import com.solsatia.core.utils.LogUtils;
import com.solsatia.k206.listener.MyOnPinPadListener;
import com.solsatia.k206.utils.K206Constants;

import java.util.LinkedList;
import java.util.List;

public class MyOnLoadEmvAttributeListener implements OnLoadEmvAttributeListener {
	
	private InitCallback callBack;
	/**
	 * Counts the AIDs handed to the SDK so far. It is incremented as soon as a load is issued, so
	 * by the time its result arrives the count already includes that AID.
	 */
	private int index = 0 ;
	/**
	 * capks is used up by pop, one entry per successful public-key callback. aids stays null until
	 * the public keys run out.
	 */
	LinkedList<String> capks;
	List<byte[]> aids ;
	private static final String TAG = "MyOnLoadEmvAttributeListener";
	public MyOnLoadEmvAttributeListener(LinkedList<String> capks,InitCallback callBack){
		this.capks = capks;
		this.callBack = callBack;
	}
	/**
	 * Slot 0, type 1, plaintext key given as hex. Only SUCCESS moves on to encMasterkey; the three
	 * known failures call onError, and any other result ends the chain silently.
	 */
	private void loadMasterKey(){
		LogUtils.d("loadMasterKey....");
		K206APi.loadMasterKey(0,1,"11111111111111111111111111111111", new MyOnPinPadListener(){

			@Override
			public void onLoadMasterKey(OnLoadKeyResultEnum result) {
				switch(result){
				case SUCCESS:
					callBack.onProcess("onLoadMasterKey success");
					encMasterkey();
					break;
				case ALGORITHM_NOTSUPPORT:
					callBack.onProcess("onLoadMasterKey algorithm not supported");
					callBack.onError(BaseVoUtils.makeBaseVoTool("-2", "onLoadMasterKey algorithm not supported"));
					
					break;
				case KEY_NOT_EXIST:
					callBack.onProcess("onLoadMasterKey key not exist");
					callBack.onError(BaseVoUtils.makeBaseVoTool("-3","onLoadMasterKey key not exist"));
					break;
				case OTHER_ERROR:
					callBack.onProcess("onLoadMasterKey Other error");
					callBack.onError(BaseVoUtils.makeBaseVoTool("-4", "onLoadMasterKey Other error"));
					break;
				default:
					break;
				}
			}

		});

	}
	/**
	 * Loads an encrypted master key into slot 1, decrypted under the key in slot 0 that the
	 * previous step loaded, along with its check value. This order is why the plaintext load must
	 * succeed first.
	 */
	private void encMasterkey(){
		LogUtils.d("encMasterkey....");
		K206APi.loadEncMasterKey(1,0, "7991A79001F5DCCE6C66199C156CD2A2", "40826A58", new MyOnPinPadListener(){

			@Override
			public void onLoadEncryptMKey(OnLoadKeyResultEnum result) {
				switch (result) {
				case SUCCESS:
					callBack.onProcess("onLoadEncryptMKey success");
					loadWorkKey();
					break;
				case PARAMETER_ERROR:
					callBack.onProcess("Parameter error");
					callBack.onError(BaseVoUtils.makeBaseVoTool("-5", "Parameter error"));
					break;

				default:
					callBack.onProcess("onLoadEncryptMKey fail");
					callBack.onError(BaseVoUtils.makeBaseVoTool("-5", "onLoadEncryptMKey fail"));
					break;
				}
			}

		});
	}
	/**
	 * Last step of the chain. Only this method calls callBack.onSuccess, and it uses code 200.
	 */
	private void loadWorkKey() {
		LogUtils.d("loadWorkKey....");
		K206APi.loadWorkingKey(0,new MyOnPinPadListener(){

			@Override
			public void onLoadWorkingKey(OnLoadKeyResultEnum result) {
				switch (result) {
				case SUCCESS:
					
					callBack.onSuccess(BaseVoUtils.makeBaseVoTool("200","loadWorkingKey success"));
					break;
				case ALGORITHM_NOTSUPPORT:
					callBack.onProcess("loadWorkingKey algorithm not supported");
					callBack.onError(BaseVoUtils.makeBaseVoTool("-6","loadWorkingKey algorithm not supported"));
					break;
				case KEY_NOT_EXIST:
					callBack.onProcess("loadWorkingKey key not exist");
					callBack.onError(BaseVoUtils.makeBaseVoTool("-7","loadWorkingKey key not exist"));
					break;
				case OTHER_ERROR:
					callBack.onProcess("loadWorkingKey Other error");
					callBack.onError(BaseVoUtils.makeBaseVoTool("-9","loadWorkingKey Other error"));
					break;
				case PARAMETER_ERROR:
					callBack.onProcess("loadWorkingKey Parameter error");
					callBack.onError(BaseVoUtils.makeBaseVoTool("-8","lloadWorkingKey Parameter error"));
					break;
				default:
					break;
				}
			}

		});
	}
	/**
	 * Adds one AID and advances index before the result callback arrives. The SDK reports back
	 * through onUpdateAID on this same listener.
	 */
	private void loadAID(byte[] object){
		LogUtils.d("loadAID:index="+index);
		K206APi.loadAID(OperateCodeEnum.ADD_ONE, object, this);
		index++;
	}

	@Override
	public void onGetTlv(LoadEmvAttributeEnum result, byte[] data) {
		LogUtils.d("onGetTlv---");
	}

	@Override
	public void onSetTlv(LoadEmvAttributeEnum result) {
		LogUtils.d("onSetTlv---");
	}

	@Override
	public void onUpdateAID(LoadEmvAttributeEnum result, byte[] data) {
		LogUtils.d("onUpdateAID---");
		if(result.equals(LoadEmvAttributeEnum.SUCCESS)){
			// Because index already counts every AID sent, equality means the last one has
			// succeeded. With three AIDs, results arrive at index 1 and 2 and load the next one,
			// and at 3 the chain moves to loadMasterKey and index resets to 0.
			if (index==K206Constants.getAID().size()){
				callBack.onProcess("onUpdateAID success");
				loadMasterKey();
				index=0;
			}else{
				callBack.onProcess("onUpdateAID");
				loadAID(aids.get(index));
			}
			
		}else if (result.equals(LoadEmvAttributeEnum.PARAMETER_ERROR)){
			callBack.onProcess("onUpdateAID fail");
			callBack.onError(BaseVoUtils.makeBaseVoTool("-10", "Parameter error"));
		}else{
			callBack.onProcess("onUpdateAID fail");
			callBack.onError(BaseVoUtils.makeBaseVoTool("-11", "loadPublicKey fail"));
		}
	}

	@Override
	public void onUpdatePublicKey(LoadEmvAttributeEnum result, byte[] data) {
		LogUtils.d("onUpdatePublicKey---");
		// Progress is calculated from how many keys remain before the pop, at five percent each.
		// Twenty remaining shows 0% and ten remaining shows 50%, and more than twenty gives a
		// negative value.
		callBack.onProcess("onUpdatePublicKey\nprogress="+(20-capks.size())*5+"%");
		if (result.equals(LoadEmvAttributeEnum.SUCCESS)) {
			// A non-empty queue loads the next key, and this listener gets its result. An empty
			// queue switches to the AID phase, starting at the current index.
			if (!capks.isEmpty()) {
				byte[] keyData1 = ByteUtils.hexString2ByteArray(capks.pop());
				K206APi.loadPublicKey(OperateCodeEnum.ADD_ONE,
						keyData1, this);
			}else{
				aids =K206Constants.getAID();
				loadAID(aids.get(index));
			}

		}
		else{
			callBack.onError(BaseVoUtils.makeBaseVoTool("-1", "onUpdatePublicKey fail"));

		}
	}
}
