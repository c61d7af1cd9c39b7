/*
 * Drives a computer kart along the road's navigation points. Each onUpdate blends the current
 * left-band and right-band points by leftRightFactor into a target, turns toward it and moves
 * forward. It advances to the next point once within 4 units. updateLRFactor shifts that blend to
 * pass the local player and later back toward the centre, and slowDownIfToClose changes speed when
 * other karts are close behind.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Bot extends Kart {

    public static final float LEFT = 0.3f;
    public static final float RIGHT = 0.7f;

    /**
     * Reused every frame for the horizontal offset from the kart to its target point.
     */
    Vector3D vecToNavi = new Vector3D();
    private final float MAXIMUM_TURN_ROTATION = 210.0f;
    private final float WAY_POINT_RADIUS = 4.0f;
    private final float FINISH_SLOW_DOWN_FACTOR = 0.05f;
    private final float TO_CLOSE_SLOW_DOWN_FACTOR = 0.01f;
    private final float TO_CLOSE_DISTANCE = 220.0f;
    private final float MIN_DIST_TO_OVERTAKE = 500.0f;
    private final float MIN_DISTANCE_TO_COMEBACK = 50.0f;
    /**
     * Lateral target that leftRightFactor moves toward; the values set here are 0.3 (LEFT), 0.5
     * and 0.7 (RIGHT). turnFactor is the step rate per unit of deltaTime.
     */
    private float newLRfactor = 0.5f;
    private float turnFactor = 0.1f;

    /**
     * Sets both the current and the target blend, so the bot starts on that line instead of
     * drifting to it.
     */
    public void setPathLRFactor(float value) {
        leftRightFactor = value;
        newLRfactor = value;
    }

    public float getPathLRFactor() {
        return leftRightFactor;
    }

    public int getDamage(int fromSide) {
        return 0;
    }

    /**
     * Only the local player is tested. It is returned when it lies behind the bot's heading
     * (negative dot product) and its squared distance is below 500, about 22.4 units; otherwise
     * the result is null.
     */
    private Kart getKartToOvertake() {
        float sqrDistance = Float.MAX_VALUE;
        Kart kartToOvertake = null;

        Kart kart = Engine.getLocalPlayer();
        float x = kart.position[0] - position[0];
        float z = kart.position[2] - position[2];

        float dirX = (float) Math.cos(Math.toRadians(rotation));
        float dirZ = (float) Math.sin(Math.toRadians(rotation));

        float dot = x * dirX + z * dirZ;
        float dist = x * x + z * z;

        if (dot < 0) {
            if (dist < sqrDistance) {
                sqrDistance = dist;
                kartToOvertake = kart;
            }
        }

        if (sqrDistance >= MIN_DIST_TO_OVERTAKE) {
            kartToOvertake = null;
        }

        return kartToOvertake;
    }

    /**
     * Returns the squared distance to the nearest other kart, or Float.MAX_VALUE when there is
     * none.
     */
    private float getClosestKart() {
        float sqrDistance = Float.MAX_VALUE;

        for (int i = 0; i < Engine.players.size(); i++) {
            Kart kart = (Kart) Engine.players.elementAt(i);
            if (kart != this) {
                float x = kart.position[0] - position[0];
                float z = kart.position[2] - position[2];

                float dist = x * x + z * z;

                if (dist < sqrDistance) {
                    sqrDistance = dist;
                }
            }
        }
        return sqrDistance;
    }

    private void updateLRFactor(float deltaTime) {
        Kart kart = getKartToOvertake();
        if (kart != null) {
            float lrFactor = kart.getLRFactor();

            // Picks the side opposite the other kart's lane. When that kart is near the middle,
            // the bot keeps to whichever half it already occupies. A turnFactor of 20.4 makes the
            // switch nearly immediate.
            if (lrFactor < 0.4f) {
                newLRfactor = RIGHT;
            } else if (lrFactor > 0.6f) {
                newLRfactor = LEFT;
            } else {
                if (leftRightFactor < 0.5) {
                    newLRfactor = LEFT;
                } else {
                    newLRfactor = RIGHT;
                }
            }
            turnFactor = 20.4f;
        } else {
            // Heads back to the centre at 0.2 only once no kart is within squared distance 50;
            // otherwise the last target stays.
            if (getClosestKart() > MIN_DISTANCE_TO_COMEBACK) {
                newLRfactor = 0.5f;
                turnFactor = 0.2f;
            }
        }

        // Steps toward the target and clamps so it never overshoots. From 0.5 toward 0.7 with
        // turnFactor 0.2 and deltaTime 0.1, the result is 0.52.
        if (leftRightFactor < newLRfactor) {
            leftRightFactor += turnFactor * deltaTime;
            if (leftRightFactor > newLRfactor) {
                leftRightFactor = newLRfactor;
            }
        } else if (leftRightFactor > newLRfactor) {
            leftRightFactor -= turnFactor * deltaTime;
            if (leftRightFactor < newLRfactor) {
                leftRightFactor = newLRfactor;
            }
        }
    }

    /**
     * Adds 0.01 * deltaTime to speed for each kart, other than the local player, that is behind
     * the heading within squared distance 220. The bot itself has a zero offset and a zero dot
     * product, so it never counts.
     */
    public void slowDownIfToClose(float deltaTime) {
        for (int i = 0; i < Engine.players.size(); i++) {
            Kart kart = (Kart) Engine.players.elementAt(i);
            if (kart != Engine.getLocalPlayer()) {
                float x = kart.position[0] - position[0];
                float z = kart.position[2] - position[2];

                float dirX = (float) Math.cos(Math.toRadians(rotation));
                float dirZ = (float) Math.sin(Math.toRadians(rotation));

                float dot = x * dirX + z * dirZ;
                float dist = x * x + z * z;

                if (dot < 0) {
                    if (dist < TO_CLOSE_DISTANCE) {
                        speed += TO_CLOSE_SLOW_DOWN_FACTOR * deltaTime;
                    }
                }
            }
        }
    }

    @Override
    public void onUpdate(float deltaTime) {
        int numNaviPoints = Road.naviPoints.size();

        // While a collision pause is counting down, the bot neither steers nor moves.
        if (stopAfterCollision > 0) {
            stopAfterCollision -= deltaTime;
        } else if (Engine.stopAndGo) {
            updateDistanceToNextTrack();

            updateLRFactor(deltaTime);
            slowDownIfToClose(deltaTime);

            // Wraps the index after it has been advanced past the end. This needs at least one
            // navigation point, since modulo by zero throws ArithmeticException.
            currentNaviPoint %= numNaviPoints;

            // Adding numNaviPoints keeps the result non-negative: with 20 points and index 0, prev
            // is 19.
            int prev = (currentNaviPoint - 1 + numNaviPoints) % numNaviPoints;
            NavigationPoint npPrev = (NavigationPoint) Road.naviPoints.elementAt(prev);
            setCurrentTrack(npPrev.trackID);

            NavigationPoint npL = (NavigationPoint) Road.leftBandPoints.elementAt(currentNaviPoint);
            NavigationPoint npR = (NavigationPoint) Road.rightBandPoints.elementAt(currentNaviPoint);

            // A factor of 1.0 puts the target on the left band point, 0.0 on the right one and 0.5
            // halfway between.
            float nX = npL.position[0] * leftRightFactor + npR.position[0] * (1 - leftRightFactor);
            float nZ = npL.position[2] * leftRightFactor + npR.position[2] * (1 - leftRightFactor);

            vecToNavi.set(nX - position[0], 0.0F, nZ - position[2]);
            float distToNavi = vecToNavi.length();
            vecToNavi.normalize();

            float dirX = (float) Math.cos(Math.toRadians(rotation));
            float dirZ = (float) Math.sin(Math.toRadians(rotation));

            // 2D cross product of the target direction and the heading. Its sign picks the turn
            // direction, and its size, at most 1 in magnitude, scales both the turn and the visual
            // tilt.
            float cross = vecToNavi.z * dirX - vecToNavi.x * dirZ;

            rotation -= MAXIMUM_TURN_ROTATION * deltaTime * cross;

            tiltAngle = -cross * 45;

            rotX = tiltAngle * 2;

            // Before the last lap only speed above maxSpeed is reduced. After finishing, forward
            // speed drops to zero at once, while negative speed rises by 0.05 * deltaTime.
            if (numFinishedLaps < Engine.maxNumLaps) {
                if (speed > maxSpeed) {

                    if (stopAfterCollision <= 0) {
                        speed -= acceleration * deltaTime;
                    }

                }
            } else {
                if (speed != 0.0f) {
                    if (speed > 0) {
                        speed = 0;
                    } else {
                        speed += FINISH_SLOW_DOWN_FACTOR * deltaTime;
                    }
                }
            }

            position[0] += 10.0f * deltaTime * speed * (float) Math.cos(Math.toRadians(rotation));
            position[2] += 10.0f * deltaTime * speed * (float) Math.sin(Math.toRadians(rotation));

            // Uses the distance measured before this frame's move.
            if (distToNavi < WAY_POINT_RADIUS) {
                currentNaviPoint++;
            }
        }
    }

    @Override
    public void serialize(DataOutputStream out) throws IOException {
        out.writeInt(1);
        serializeBase(out);
        out.writeInt(currentNaviPoint);
    }

    @Override
    public void deSerialize(DataInputStream in) throws IOException {
        deSerializeBase(in);
        currentNaviPoint = in.readInt();
    }

    @Override
    public void onNextTrack(int trackIndex) {
    }

    @Override
    public boolean isVisible() {
        return Engine.gl.road.isTrackVisible(currentTrackID);
    }
}
