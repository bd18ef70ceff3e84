/*
 * Hosts the DLNA projection control UI as a lazily inflated player layer, putting a
 * PlayerProjCtrlFragment2 into the layer's container when shown and taking it out when hidden. The
 * presenter, a DlnaPanelCallback, is attached after construction, and volume and popup requests
 * from it are forwarded to the fragment only while one exists.
 */
package com.youku.player2.plugin.dlna;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.ui.bridge.definition.ProjDefinitionsPopup;
import com.yunos.tvhelper.ui.bridge.playerprojctrl.PlayerProjCtrlFragment2;

public class DlnaControlPanel extends LazyInflatedView implements DlnaPanel {

	private PlayerContext playerContext;
	private FragmentActivity fragmentActivity;
	private PlayerProjCtrlFragment2 ctrlFragment;
	private DlnaPanelCallback plugin;

	private ProjDefinitionsPopup definitionsPopup;
	
	/**
	 * Built with a reference back to this panel and handed to each newly created control fragment
	 * through setPlugin.
	 */
	private UiBridgeDef.IPlayerProjPlugin2 projPlugin = new PlayerProjListener(this);
	private UiBridgeDef.IProjDefinitionsPickerListener definitionsListener = new DefinitionsPickerListener(this);

	@Override
    public void setPresenter(BasePresenter presenter) {
        // The cast means the presenter must implement DlnaPanelCallback, or a ClassCastException
        // is thrown here.
        setPlugin((DlnaPanelCallback)presenter);
    }
	
	public DlnaControlPanel(PlayerContext playerContext, ILMLayerManager<ViewGroup> container, String name) {
		super(playerContext.getActivity(), container, name, R.layout.dlna_control_panel_container);
		// The cast requires the player's activity to be a FragmentActivity, since the control
		// fragment is added through its support fragment manager.
		fragmentActivity = (FragmentActivity) playerContext.getActivity();
		this.playerContext = playerContext;
	}

	public void setPlugin(DlnaPanelCallback plugin) {
		 this.plugin = plugin;
	}

	@Override
	protected void onInflate(View view) {
		onInflateView(view);
	}

	private void onInflateView(View view) {
	}
	
	@Override
	public void show() {
		super.show();
		// The layer is shown first so the container view exists before the fragment transaction
		// targets it.
		toggleControlFragment(true);
	}
	
	@Override
	public void hide() {
		// The super call is skipped before inflation, but the fragment is still removed.
		if (isInflated)
			super.hide();
		toggleControlFragment(false);
	}
	
	/**
	 * Both directions return early if the activity is missing, finishing or (from API 17, where
	 * isDestroyed exists) destroyed, so no fragment transaction runs against a dead activity.
	 */
	private void  toggleControlFragment(boolean visible){
		if (fragmentActivity == null) {
			return;
		}
		if (fragmentActivity.isFinishing()) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 17) {
			if (fragmentActivity.isDestroyed()) {
				return;
			}
		}
		if (visible) {
			// Creates the fragment only once, so repeated show calls do not stack fragments in the
			// container.
			if (ctrlFragment == null) {
				ctrlFragment = PlayerProjCtrlFragment2.create(false);
				ctrlFragment.setPlugin(projPlugin);
				// commitAllowingStateLoss lets the transaction go through even after the activity
				// state has been saved, at the cost of possibly losing it on restore.
				fragmentActivity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.dlna_control_panel_container, ctrlFragment)
				.commitAllowingStateLoss();
			}
		} else {
			if (ctrlFragment != null) {
				// The view is hidden at once, since the removal transaction is committed rather
				// than run immediately.
				if (ctrlFragment.stat().haveView()) {
					ctrlFragment.view().setVisibility(View.GONE);
				}
				fragmentActivity.getSupportFragmentManager().beginTransaction()
				.remove(ctrlFragment).commitAllowingStateLoss();
				// Clearing both references lets the next show build a fresh fragment and makes
				// volume and popup calls no-ops until then.
				ctrlFragment = null;
				definitionsPopup = null;
			}
		}
	}
	
	public void volumeUp(){
		// Reads the field into a local once, so the null check and the call use the same instance.
		PlayerProjCtrlFragment2 ctrlFragment = this.ctrlFragment;
	    if (ctrlFragment != null) {
	      ctrlFragment.volumeUp(true);
	    }
	}
	
	public void volumeDown(){
		PlayerProjCtrlFragment2 ctrlFragment = this.ctrlFragment;
	    if (ctrlFragment != null) {
	      ctrlFragment.volumeDown(true);
	    }
	}
	
	public void dismissDefinitionsPopup(){
		// Reads the field into a local once, so the check and the dismiss act on the same popup.
		ProjDefinitionsPopup definitionsPopup = this.definitionsPopup;
		   if (definitionsPopup != null) {
			   definitionsPopup.dismissIf();
		   }
	}
}
