package fr.callarex.panther;

import fr.m2m.multi2000.sequencer.test.HardDescriptorTest;
import fr.callarex.deviceextend.LinearCoder;
import fr.callarex.deviceextend.PantherDevice;

/**
 * la classe pantherCoder represente le codeur branch sur la carte physique
 * PantherBase
 */
public class PantherCoder extends LinearCoder {

	/**
	 * Numero du codeur physique (0 a n)
	 */
	protected int numCodeur;
	
	/**
	 * id du device associe a la carte physique
	 */
	protected PantherDevice device;

	/**
	 * Running sum of every value passed to addValueFw. It is added to readings only in simulation,
	 * and RAZ does not clear it.
	 */
	private double fwIncrement=0;

	/**
	 * Constructeur
	 */
	public PantherCoder(final PantherDevice device_p, int num_codeur_p) {
		// Must not be null: every method here goes through device.
		device = device_p;
		// A negative number is accepted and makes RAZ reset all coders instead of one.
		numCodeur = num_codeur_p;
	}

	/**
	 * @see fr.callarex.deviceextend.LinearCoder#RAZ()
	 */
	@Override
	public void RAZ() {
		/** on fait un raz du codeur */
		if (device.isSimulation()) {
			// There is no else here, so in simulation the reset command below is still sent to the
			// module after the test descriptor is reset.
			HardDescriptorTest.getInstance().resetCodeur(this.numCodeur);
		}
		// Zero and above address a single coder. Any negative number selects the reset of all
		// coders.
		if (numCodeur >= 0) {
			/** on envoie la commande de RAZ au codeur physique */
			device.getPantherSettings().getModule().setResetCoder(numCodeur);
		} else {
			/** Reset de tous les codeurs d'un coup */
			device.getPantherSettings().getModule().setResetCoderTime();
		}
	}
	
	@Override
	public double getCurrentValue() {
		double val = super.getCurrentValue();
		// The simulation increment is added here, but no modulo wrap is applied, unlike in
		// getValue.
		if (device.isSimulation())
			val+=fwIncrement;
		return val;
	}
	
	/**
	 * Unlike getCurrentValue, this applies the modulo wrap after the simulation increment is
	 * added.
	 */
	@Override
	public double getValue(long numericValue_p) {
		double val = super.getValue(numericValue_p);
		if (device.isSimulation())
			val+=fwIncrement;
		// A zero modulo would make % return NaN, so it is skipped. An infinite modulo also turns
		// off the wrapping done by the two steps below.
		if (modulo!=0&&!Double.isInfinite(modulo))
			val = val%modulo;
		// Java's % keeps the sign of the dividend, so -30 % 360 gives -30. Adding modulo turns
		// that into 330, so with a positive modulo the result always lands in [0, modulo).
		if (!Double.isInfinite(modulo)&&modulo>0&&val<0)
			val+=modulo;
		// With a negative modulo the result is kept in (modulo, 0]. For example, with modulo -360
		// a value of 30 stays 30 after %, then becomes -330.
		if (!Double.isInfinite(modulo)&&modulo<0&&val>0)
			val+=modulo;
		return val;
	}
	
	public void addValueFw(double value_p)
	{
		// Converts a value in user units to counts. For example, offset 0, coeff 0.5 and value_p
		// -3 give -6 counts, sent as magnitude 6 with direction 0.
		int valueInt = (int) Math.round((value_p - offset)/coeff);
		// Direction code for setCoderValue: 2 for zero or positive counts, 0 (decremental load)
		// for negative counts.
		int incDec = 2;
		if (valueInt < 0) {
			incDec = 0;
		}
		// Accumulates the value in user units, not counts. It is only added back to readings in
		// simulation.
		fwIncrement+=value_p;
		// The sign must be read into incDec before this line, because only the magnitude is sent.
		valueInt=Math.abs(valueInt);
		// The command always goes to the first module of the device, whichever module this coder
		// belongs to.
		device.getModules()[0].getModule().setCoderValue(numCodeur,valueInt,incDec);
	}
	
	@Override
	public void setTriggerExt(int trigg_p) {
		// Behaves exactly like the inherited method.
		super.setTriggerExt(trigg_p);
	}

}
