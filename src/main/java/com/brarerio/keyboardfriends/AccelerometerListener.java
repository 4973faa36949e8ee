package com.brarerio.keyboardfriends;

/**
 * Receives raw acceleration readings and shake events; both callbacks must be implemented.
 */
public interface AccelerometerListener {
	 
    /**
     * Called with the new x, y and z acceleration values.
     */
    public void onAccelerationChanged(float x, float y, float z);
    
    /**
     * Called when a shake is detected, with the force of the shake.
     */
    public void onShake(float force);

}
