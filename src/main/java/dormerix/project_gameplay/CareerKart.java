/*
 * Holds one player kart's tuning values and its upgrade counters. Career.initializePlayerKarts
 * builds it, and Career.upgradeKart changes it through applyUpgrade. serialize and deSerialize use
 * one field order and must change together; cost and momentum are not saved.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CareerKart {
	public int cost = 0;
	
	public float power, handling, nitro, boostPower, boostTime, momentum;	
	/**
	 * A value of -1 means nothing has been bought. Only indices 0 to 3 have getters.
	 */
	public int[] upgradeLevels = new int[]{-1,-1,-1,-1,-1,-1};

	public CareerKart(float _power, float _handling, float _nitro,
			float _boostPower, float _boostTime) {
		power = _power;
		handling = _handling;
		nitro = _nitro;
		boostPower = _boostPower;
		boostTime = _boostTime;
		momentum = 0.1f;
	}

	/**
	 * Adds only the first three addValues entries; boostPower and boostTime stay unchanged, and
	 * the caller raises the level counter.
	 */
	public void applyUpgrade(Upgrade upgrade) {
		power += upgrade.addValues[0];
		handling += upgrade.addValues[1];
		nitro += upgrade.addValues[2];
	}
	
	public int getHandlingLevel() { return upgradeLevels[1]; }
	public int getPowerLevel() { return upgradeLevels[0]; }
	public int getNitroLevel() { return upgradeLevels[2]; };
	public int getNitro2Level() { return upgradeLevels[3]; };
	
	public void serialize(final DataOutputStream dos) throws IOException {
		dos.writeFloat(power);
		dos.writeFloat(handling);
		dos.writeFloat(nitro);
		dos.writeFloat(boostPower);
		dos.writeFloat(boostTime);
		
		for(int i = 0; i < upgradeLevels.length; i++){
			dos.writeInt(upgradeLevels[i]);
		}
	}
	
	public void deSerialize(final DataInputStream dis) throws IOException {
		power = dis.readFloat();
		handling = dis.readFloat();
		nitro = dis.readFloat();
		boostPower = dis.readFloat();
		boostTime = dis.readFloat();	
		
		for(int i = 0; i < upgradeLevels.length; i++){
			upgradeLevels[i] = dis.readInt();
		}
	}
}
