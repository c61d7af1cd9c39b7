/*
 * Moves one rain drop down faster as its stage grows: stages 0, 1 and 2 fall 6, 12 and 20 per 1000
 * of deltaTime, and each run of more than 300 moves it up a stage.
 */
package dormerix.project_gameplay;

class CGRainDrop {
    public float x;
    public float y;
    public int startSize;
    public long startTime;
    
    void Step(long deltaTime) {
        if (startSize == 0) {
            y += (deltaTime * 6.0f) / 1000.0f;
        } else if (startSize == 1) {
            y += (deltaTime * 12.0f) / 1000.0f;
        }

        if (startSize == 2) {
            y += (deltaTime * 20.0f) / 1000.0f;
        }


        // From stage 3 on, the drop stops moving while the stage keeps rising.
        startTime += deltaTime;
        if (startTime > 300) {
            startSize++;
            startTime = 0;
        }
    }

}
