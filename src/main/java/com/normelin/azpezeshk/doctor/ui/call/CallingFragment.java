/*
 * Shows the calling screen: the patient's avatar and name, a reject button for incoming calls, and
 * a live camera preview behind them. onCreate reads the patient and the incoming flag from the
 * arguments, and onViewCreated fills the views and opens a camera. The SurfaceHolder callbacks
 * then attach that camera to the preview surface and set its rotation. The camera is released in
 * onStop and onDestroy and reopened in onStart with the stored id. Touches on the root view are
 * swallowed, and rejecting reports through the activity's CallingListener.
 */
package com.normelin.azpezeshk.doctor.ui.call;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.PatientsModel;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;

import listeners.CallingListener;
import app.util.AppUtils;

public class CallingFragment extends Fragment implements CallActivity.CallListener, SurfaceHolder.Callback, Camera.PictureCallback, Camera.ShutterCallback {

    private Unbinder unbinder;
    private CallingListener listener;

    private Camera camera;
    /**
     * Stays -1 until setupView finds a camera; onStart reopens only when an id was stored.
     */
    private int cameraId = -1;

    @BindView(R.id.btnRejectCall)
    View btnRejectCall;

    @BindView(R.id.profileNameView)
    TextView profileNameView;

    @BindView(R.id.surface_view)
    SurfaceView mPreview;

    @BindView(R.id.profileImage)
    AppCompatImageView profileImage;

    @BindView(R.id.parentView)
    View parentView;

    /**
     * Both come from the arguments under model and param; setupView uses patient directly, so the
     * arguments must carry it.
     */
    private PatientsModel.Patient patient;
    private boolean incoming;

    // region Constructor

    public CallingFragment() {
        // Required empty public constructor
    }

    // endregion

    // region Click Listeners

    private void setupView(View view) {
        AppUtils.loadImage(
                profileImage,
                patient.getAvatar(),
                R.drawable.user2,
                R.drawable.user2,
                true
        );
        profileNameView.setText(patient.getFullName());
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        // Outgoing calls leave the reject button at the layout's own visibility.
        if (incoming) {
            btnRejectCall.setVisibility(View.VISIBLE);
        }
        mPreview.getHolder().addCallback(this);
        mPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        int cameraIndex = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // The loop keeps the last camera facing front or back: with camera 0 facing back and
        // camera 1 facing front, index 1 is opened.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    || info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraIndex = i;
            }
        }
        // No camera found: nothing is opened and cameraId stays -1, so onStart never tries either.
        if (cameraIndex == -1) {
            return;
        }

        cameraId = cameraIndex;
        camera = Camera.open(cameraIndex);
        camera.startPreview();
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @OnClick(R.id.btnRejectCall)
    public void onViewClicked(View view) {
        // Rejecting goes through the same onCallTimeout callback, distinguished only by the
        // REJECTED action.
        listener.onCallTimeout(ServiceBroadCastReceiver.Actions.REJECTED);
    }

    // endregion

    // region Override Methods

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            try {
                ((CallActivity) activity).setListener(this);
                listener = (CallingListener) activity;
            } catch (final ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            incoming = getArguments().getBoolean("param");
            patient = (PatientsModel.Patient) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_calling, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calling releaseCamera after onStop already did is harmless, since it checks for null.
        releaseCamera();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reopens the camera that onStop released; setupView only runs when the view is created,
        // so a restarted fragment relies on this.
        if (camera == null && cameraId != -1) {
            camera = Camera.open(cameraId);
            camera.startPreview();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseCamera();
    }

    private void releaseCamera() {
        // The null check makes repeated calls harmless, and nulling camera tells onStart it must
        // reopen.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

    }

    @Override
    public void onShutter() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a camera, setupView opened none and there is nothing to rotate.
        if (camera == null)
            return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The orientation is read from the camera id setupView opened.
        Camera.getCameraInfo(cameraId, info);
        // Skipped while the fragment is detached, when getActivity would give null.
        if (getActivity() != null && isAdded()) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;

            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;

                case Surface.ROTATION_90:
                    degrees = 90;
                    break;

                case Surface.ROTATION_180:
                    degrees = 180;
                    break;

                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            // Worked example: sensor orientation 90 with the display at ROTATION_90 gives (90 - 90
            // + 360) % 360 = 0, and orientation 270 at ROTATION_0 gives 270. Adding 360 keeps the
            // result non-negative.
            int previewRotation = (info.orientation - degrees + 360) % 360;

            Camera.Parameters parameters = camera.getParameters();
            // setRotation affects the rotation of captured pictures, whereas the on-screen preview
            // is fixed at 90 degrees whatever the display rotation.
            parameters.setRotation(previewRotation);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            // The preview is started again after the new parameters are applied.
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any exception here is printed and the preview stays unattached.
            camera.setPreviewDisplay(mPreview.getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("PREVIEW", "surfaceDestroyed");
    }

    // endregion
}
