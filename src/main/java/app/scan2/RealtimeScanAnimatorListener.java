/*
 * Animator listener that acts only when an animation ends. It clears the RealtimeScanViewService's
 * content text, sets its overlay back to full opacity and hides it, then stops the service.
 */
package app.scan2;

import android.animation.Animator;
import android.view.View;

import com.welrozo.mobilesecurity.antimalware.RealtimeScanViewService;

public class RealtimeScanAnimatorListener implements Animator.AnimatorListener {
    public final RealtimeScanViewService service;

    public RealtimeScanAnimatorListener(RealtimeScanViewService service) {
        super();
        this.service = service;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        RealtimeScanViewService.getContentText(this.service).setText("");
        // Alpha is restored before hiding, so the overlay is fully opaque the next time it is made
        // visible.
        RealtimeScanViewService.getOverlayView(this.service).setAlpha(1f);
        RealtimeScanViewService.getOverlayView(this.service).setVisibility(View.GONE);
        this.service.stopSelf();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
