package fr.m2m.sonia.drv.definition.declare;

import com.sun.jna.Pointer;

import fr.m2m.sonia.enums.DrvF1Error;
import fr.callarex.panther.PantherEprom;

/**
 * Driver operations for one Panther module. Setters report failure through the returned DrvF1Error
 * instead of throwing. Getters return the raw value and have no error channel. Flags are passed as
 * int (0 or 1), even where the matching getter returns boolean.
 */
public interface IPantherStatic {
	
	/**
	 * Values for the mode argument of setModeBuffered. They are compile-time constants, so Java
	 * copies them into every class that uses them. Changing a number here only takes effect once
	 * those classes are recompiled.
	 */
	public static final int MODE_BUFFERED_ON = 1;
	public static final int MODE_BUFFERED_OFF = 0;
	/**
	 * The codes are not contiguous: 2 has no name here. Callers should pass these constants rather
	 * than literal numbers.
	 */
	public static final int MODE_BUFFERED_NO_FLUSH_START = 3;
	public static final int MODE_BUFFERED_NO_FLUSH_END = 4;

	/**
	 * To check panther version
	 * @return the revision number specified in the firmware mapping
	 * 0x00 is a FW compatible of old MapFonFile, 0x01 is compatible with MapFonFile_R01
	 * MapFonFile_R01 includes channel reverse, AFE Digital gain control and multiple TM
	 */
	public int getMappingRevision();

	/**
	 * To copy one or several FILE_REG files on the PANTHER
	 * @param folder_p : path of folder containing FILE_REG files
	 * @return erreur
	 */
	public DrvF1Error writeFileReg(final String folder_p);

	/**
	 * Sets a Soft Trigger
	 * @param trigValue_p the pointer to the values to send to each module
	 * @return erreur
	 */
	public DrvF1Error sendTriggerSoft(final int[] trigValue_p);

	/**
	 * To enable periodic trigger mode
	 * @param enable_p enable the periodic trigger
	 * @return erreur
	 */
	public DrvF1Error setTriggerTimeEnable(int enable_p);

	/**
	 * To set periodic trigger steps in ms
	 * @param step_p the length of a step
	 * @return erreur
	 */
	public DrvF1Error setTriggerTimeStep(int step_p);

	/**
	 * To pause the PERIODIC trigger mode
	 * @return erreur
	 */
	public DrvF1Error pauseTrigger();

	/**
	 * To resume the PERIODIC trigger mode
	 * @return erreur
	 */
	public DrvF1Error resumeTrigger();

	/**
	 * To reset the ENCODER ERROR
	 * @return erreur
	 */
	public DrvF1Error setResetER();

	/**
	 * To create structure global
	 * @param step_number_p
	 * @return	erreur
	 */
	public DrvF1Error createStructGlobale(int step_number_p);

	/**
	 * To open the dll and the connection
	 * @param f1sypherNo_p
	 * @param flushMode_p
	 * @param sim : 0 : not simulation
	 * 				1 : simu user
	 * @return erreur
	 */
	public DrvF1Error open(int f1sypherNo_p, int flushMode_p, int sim);

	/**
	 * set USB handle
	 * @param pUsbHandle_p
	 * @return error
	 */
	public DrvF1Error setUSBHandle(Pointer pUsbHandle_p);

	/**
	 * get USB handle
	 * @return USB handle
	 */
	public Pointer getUSBHandle();

	/**
	 * @param eprom_p informations of module
	 */
	public void setEprom(PantherEprom eprom_p);

	/**
	 * @return informations of module
	 */
	public PantherEprom getEprom();

	/**
	 * @return true if the module is slave module
	 */
	public boolean isSlaveModule();

	/**
	 * Reset all the PANTHER RAMs
	 */
	public DrvF1Error resetMemory();

	/**
	 * To switch from buffered mode to normal mode
	 * @param mode new mode
	 * @return DrvF1Error error
	 */
	public DrvF1Error setModeBuffered(int mode);

	/**
	 * @return the Panther communication board firmware version
	 */
	public int getCommunicationBoardFwVersion();
	
	/**
	 * @return the Panther communication board firmware version type
	 */
	public int getCommunicationBoardFwVersionType();
	
	/**
	 * @param erBoard ER board id
	 * @return the Panther ER board firmware version
	 */
	public int getErBoardFwVersion(int erBoard);
	
	/**
	 * @param erBoard ER board id
	 * @return the Panther ER board firmware version type
	 */
	public int getErBoardFwVersionType(int erBoard);
	
	/**
	 * @param tm transmitter id
	 * @return ht voltage positive
	 */
	public byte getPositiveTransmitterVoltage(int tm);
	
	/**
	 * @param tm         transmitter id
	 * @param voltageDac DAC voltage
	 * @return error
	 */
	public DrvF1Error setPositiveTransmitterVoltage(int tm, int voltageDac);
	
	/**
	 * @param tm transmitter id
	 * @return ht voltage negative
	 */
	public byte getNegativeTransmitterVoltage(int tm);
	
	/**
	 * @param tm         transmitter id
	 * @param voltageDac DAC voltage
	 * @return error
	 */
	public DrvF1Error setNegativeTransmitterVoltage(int tm, int voltageDac);
	
	/**
	 * @param tm transmitter id
	 * @return ht voltage positive enable
	 */
	public boolean getPositiveTransmitterVoltageEnable(int tm);
	
	/**
	 * @param tm     transmitter id
	 * @param enable enable HT
	 * @return error
	 */
	public DrvF1Error setPositiveTransmitterVoltageEnable(int tm, int enable);
	
	/**
	 * @param tm transmitter id
	 * @return ht voltage negative enable
	 */
	public boolean getNegativeTransmitterVoltageEnable(int tm);
	
	/**
	 * @param tm     transmitter id
	 * @param enable enable HT
	 * @return error
	 */
	public DrvF1Error setNegativeTransmitterVoltageEnable(int tm, int enable);
	
	/**
	 * @param tm transmitter id
	 * @return ht voltage positive measured on ADC
	 */
	public short getPositiveTransmitterVoltageMeasure(int tm);
	
	/**
	 * @param tm transmitter id
	 * @return ht voltage negative measured on ADC
	 */
	public short getNegativeTransmitterVoltageMeasure(int tm);
	
	/**
	 * @return power supply 24V BT board measured on ADC
	 */
	public short getVoltage24BtMeasure();

	/**
	 * @return power supply 24V High Temperature board measured on ADC
	 */
	public short getVoltage24HtMeasure();

	/**
	 * @return power supply 12V ER1 board measured on ADC
	 */
	public short getVoltage12Er1Measure();

	/**
	 * @return power supply 12V ER2 board measured on ADC
	 */
	public short getVoltage12Er2Measure();

	/**
	 * @return CPU U44 Temperature measured on ADC
	 */
	public short getTemperatureU44();

	/**
	 * @return Base Temperature measured on ADC
	 */
	public short getTemperatureU30();

	/**
	 * @return Communication FPGA Temperature
	 */
	public short getCommunicationFpgaTemperature();

	/**
	 * @return VCC INT level in milliVolt
	 */
	public short getCommunicationFpgaVccInt();

	/**
	 * @return VCC AUX level in milliVolt
	 */
	public short getCommunicationFpgaVccAux();
	
	/**
	 * @return power supply 3.3V measured on ADC
	 */
	public short getTemperatureU25();

	/**
	 * @return power supply 24V BT current board measured on ADC
	 */
	public short getCurrent24BtMeasure();

	/**
	 * @return power supply 24V High Temperature Current board measured on ADC
	 */
	public short getCurrent24HtMeasure();

	/**
	 * @return power supply 12V ER1 current board measured on ADC
	 */
	public short getCurrent12Er1Measure();

	/**
	 * @return power supply 12V ER2 current board measured on ADC
	 */
	public short getCurrent12Er2Measure();
	
	/**
	 * @return the FPGA temperature of ER1 board
	 */
	public short getFpgaTemperatureER1();
	
	/**
	 * @return the FPGA VCCINT voltage of ER1 board
	 */
	public short getFpgaVccIntER1();
	
	/**
	 * @return the FPGA VCCAUX voltage of ER1 board
	 */
	public short getFpgaVccAuxER1();
	
	/**
	 * @return the FPGA temperature of ER2 board
	 */
	public short getFpgaTemperatureER2();
	
	/**
	 * @return the FPGA VCCINT voltage of ER2 board
	 */
	public short getFpgaVccIntER2();
	
	/**
	 * @return the FPGA VCCAUX voltage of ER2 board
	 */
	public short getFpgaVccAuxER2();
	
	/**
	 * @param numCodeur the coder number you want to get the type
	 * @return the coder type
	 */
	public int getCoderType(int numCodeur);
	
	/**
	 * @param numCodeur the coder number you want to adapt
	 * @param codeurType the coder type wanted
	 * @return Error Code
	 */
	public DrvF1Error setCoderType(int numCodeur, int codeurType);
	
	/**
	 * @param numCodeur the coder number you want to know if is reversed
	 * @return true => encoder is reversed
	 */
	public boolean getReverseCoder(int numCodeur);
	
	/**
	 * @param numCodeur the coder number you want to reverse
	 * @param reverseMode the coder reverse mode wanted (1 reverse mode , 0 no reverse)
	 * @return Error Code
	 */
	public DrvF1Error setReverseCoder(int numCodeur, int reverseMode);
	
	/**
	 * @param coderEnable we want on Coder Input
	 * @return Error Code
	 */
	public DrvF1Error setRoboxCoderEnable(int coderEnable);
	
	/**
	 * @param coderNumber the coder number you want to reset
	 * @return Error Code
	 */
	public DrvF1Error setResetCoder(int coderNumber);
	
	/**
	 * @return Error Code
	 */
	public DrvF1Error setResetCoderTime();
	
	/**
	 * @param coder the coder number you want to set
	 * @param value the loaded value to encoder
	 * @param direction load direction of the encoder, 0 to load encoder as decremental
	 * @return Error Code
	 */
	public DrvF1Error setCoderValue(int coder, int value, int direction);
	
	/**
	 * @return value of filter
	 */
	public short getCoderFilter();
	
	/**
	 * @param filter Encoder signals can be filtered or not
	 * @return Error Code
	 */
	public DrvF1Error setCoderFilter(int filter);
	
	/**
	 * @param razCoder Coder3 can be cleared from PC
	 * @return Error Code
	 */
	public DrvF1Error setRazCoder3(int razCoder);
	
	/**
	 * @param frontRazCoder FrontPanel Raz can be activated from PC
	 * @return Error Code
	 */
	public DrvF1Error setFrontRazCoder3(int frontRazCoder);
	
	/**
	 * @return SyncIn Filter
	 */
	public short getSynchInFilter();
	
	/**
	 * @param filter activate (120 ns) or deactivate (no delay) SyncIn imput filter
	 * @return Error Code
	 */
	public DrvF1Error setSynchInFilter(int filter);
	
	/**
	 * @return CoderAcqTrigger
	 */
	public short getCoderAcqTrigger();
	
	/**
	 * @param trigger Select coder acquisition trigger source
	 * @return Error Code
	 */
	public DrvF1Error setCoderAcqTrigger(int trigger);
	
	/**
	 * @return the coder acquisition step
	 */
	public int getCoderAcqStep();
	
	/**
	 * @param step Select coder acquisition step
	 * @return Error Code
	 */
	public DrvF1Error setCoderAcqStep(int step);
	
	/**
	 * @return coderSimul value
	 */
	public short getCoderSimul();
	
	/**
	 * @param coderSimul value
	 * @return Error Code
	 */
	public DrvF1Error setCoderSimul(int coderSimul);
	
	/**
	 * @return LEDs Mode
	 */
	public boolean getLedsUserMode();
	
	/**
	 * @param mode
	 * @return error
	 */
	public DrvF1Error setLedsUserMode(int mode);
	
	/**
	 * @return LEDs Value
	 */
	public byte getLedsValue();
	
	/**
	 * @param value
	 * @return error
	 */
	public DrvF1Error setLedsValue(int value);
	
	/**
	 * @param channel selected channel
	 * @return cutoff frequency
	 */
	public int getAnalogFilter(int channel);
	
	/**
	 * @param channel  selected channel
	 * @param freqCode cutoff frequency
	 * @return error
	 */
	public DrvF1Error setAnalogFilter(int channel, int freqCode);
	
	/**
	 * @param channel selected channel
	 * @return pga gain
	 */
	public int getAnalogPgaGainControl(int channel);
	
	/**
	 * @param channel  selected channel
	 * @param gainCode pga gain
	 * @return error
	 */
	public DrvF1Error setAnalogPgaGainControl(int channel, int gainCode);
	
	/**
	 * @param channel selected channel
	 * @return clamp level
	 */
	public int getAnalogInClampLevel(int channel);
	
	/**
	 * @param channel   selected channel
	 * @param clampCode clamp level
	 * @return error
	 */
	public DrvF1Error setAnalogInClampLevel(int channel, int clampCode);
	
	/**
	 * @param channel selected channel
	 * @return adc gain
	 */
	public int getAnalogAfeAdc(int channel);
	
	/**
	 * @param channel selected channel
	 * @param gain    gain
	 * @return error
	 */
	public DrvF1Error setAnalogAfeAdc(int channel, int gain);
	
	/**
	 * @param curLayer
	 * @return processingMode
	 */
	public int getReceptionProcessingMode(int curLayer);
	
	/**
	 * @param curLayer
	 * @param processingMode
	 * @return error
	 */
	public DrvF1Error setReceptionProcessingMode(int curLayer, int processingMode);
	
	/**
	 * @param curLayer
	 * @return curLayer Reception Probe Frequency (KHz)
	 */
	public int getReceptionProbeFreq(int curLayer);
	
	/**
	 * @param curLayer
	 * @param probeFreqInKHz
	 * @return error
	 */
	public DrvF1Error setReceptionProbeFreq(int curLayer, int probeFreqInKHz);
	
	/**
	 * Get curLayer Delay in ns
	 * @param curLayer
	 * @return delay list
	 */
	public int[] getDdfDelayPhaseShiftCoef(int curLayer);
	
	/**
	 * Set curLayer Delay in ns
	 * @param curLayer
	 * @param CoefList
	 * @return error
	 */
	public DrvF1Error setDdfDelayPhaseShiftCoef(int curLayer, int[] CoefList);
	
	/**
	 * @param numPu
	 * @return upsamplingFactor
	 */
	public int getPuUpsamplingFactor(int numPu);
	
	/**
	 * @param numPu
	 * @param upsamplingFactor
	 * @return error
	 */
	public DrvF1Error setPuUpsamplingFactor(int numPu, int upsamplingFactor);
	
	/**
	 * @param numPu
	 * @return upsamplingCoefList
	 */
	public int[] getPuUpsamplingCoef(int numPu);

	/**
	 * @param numPu
	 * @param CoefList
	 * @return error
	 */
	public DrvF1Error setPuUpsamplingCoef(int numPu, int[] CoefList);
	
	/**
	 * @param numGate
	 * @return eIterateOperatorType
	 */
	public int getIterateOperatorType(int numGate);
	
	/**
	 * @param numGate
	 * @param operatorType
	 * @return error
	 */
	public DrvF1Error setIterateOperatorType(int numGate, int operatorType);
	
	/**
	 * @return moduleSyncConnection
	 */
	public Object getModuleSyncConnection();
	
	/**
	 * @return moduleSyncMode
	 */
	public int getModuleSyncMode();

	/**
	 * @param moduleSyncMode
	 * @return error
	 */
	public DrvF1Error setModuleSyncMode(int moduleSyncMode);
	
	/**
	 * @return moduleSyncConnectToPreviousModule
	 */
	public boolean getModuleSyncConnectToPreviousModule();
	
	/**
	 * Disconnect (0) or connect (1) the Module Sync FROM previous module in
	 * the rack
	 * @param connectToPrevious
	 * @return error
	 */
	public DrvF1Error setModuleSyncConnectToPreviousModule(int connectToPrevious);
	
	/**
	 * @return moduleSyncConnectToNextModule
	 */
	public boolean getModuleSyncConnectToNextModule();
	
	/**
	 * Disconnect (0) or connect (1) the Module Sync TO next module in the
	 * rack. Only when Module Sync mode is Master.
	 * @param connectToNext
	 * @return error
	 */
	public DrvF1Error setModuleSyncConnectToNextModule(int connectToNext);
	
	/**
	 * Get the maximum number of gates for one time interval
	 * Same code for Transmission and Reception since one gate per step
	 * @return numberOfGates per step
	 */
	public int getNumberOfGatesPerPu();
	
	/**
	 * Call DAsic method to create a Time Interval
	 * @return timeInterval Id
	 */
	public int getCreateTimeInterval();
	
	/**
	 * Call DAsic method to delete a Time Interval
	 * @param timeId
	 * @return error
	 */
	public DrvF1Error setDestroyTimeInterval(int timeId);
	
	/**
	 * Call DAsic method to delete all Time Intervals
	 * @return error
	 */
	public DrvF1Error setDestroyAllTimeIntervals();
	
	/**
	 * @param step
	 * @return source_clk
	 */
	public int getSourceClk(int step);
	
	/**
	 * Select trigger source for acquisition step.
	 * @param step		: coder step
	 * @param source	: trigger source
	 * @return error
	 */
	public DrvF1Error setSourceClk(int step, int source);

	/**
	 * Set user data.
	 * @param variable		: variable
	 * @return error
	 */
	public DrvF1Error setUserData(int variable);
	
	/**
	 * Activate firmware init
	 * @param fwInitFlag : init or not
	 * @return error
	 */
	public DrvF1Error setFirmwareInit(int fwInitFlag);
	
	/**
	 * Activate firmware init for the ER board.
	 * @param erBoardId  : board id
	 * @param fwInitFlag : init or not
	 * @return error
	 */
	public DrvF1Error setFirmwareInit_ER(int erBoardId, int fwInitFlag);
	
	/**
	 * @return processingMode the mode of ultrasound process
	 */
	public int getTmReceptionProcessingmode();
	
	/**
	 * @param processingMode_p
	 * @return error
	 */
	public DrvF1Error setTmReceptionProcessingmode(int processingMode_p);
	
	/**
	 * @return 0 : PRF2 trigger disable
	 * 		   1 : PRF2 trigger enable
	 */
	public int getFramePrf2TriggerFlag(int frameNumber);
	
	/**
	 * set function for Frame TM PRF2 Trigger Flag
	 * @param frameNumber
	 * @param prf2TriggerFlag
	 * @return error
	 */
	public DrvF1Error setFramePrf2TriggerFlag(int frameNumber, int prf2TriggerFlag);

	/**
	 * @return 0 : PRF1 trigger disable
	 * 		   1 : PRF1 trigger enable
	 */
	public int getFramePrf1TriggerFlag(int frameNumber);
	
	/**
	 * set function for Frame TM PRF1 Trigger Flag
	 * @param frameNumber
	 * @param prf1TriggerFlag
	 * @return error
	 */
	public DrvF1Error setFramePrf1TriggerFlag(int frameNumber, int prf1TriggerFlag);
	
	/**
	 * @param frameNumber
	 * @return 0 : AScan disable
	 * 		   1 : Ascan enable
	 */
	public int getFrameAscanOn(int frameNumber);

	/**
	 * @param frameNumber
	 * @param on
	 * @return error
	 */
	public DrvF1Error setFrameAscanOn(int frameNumber, int on);

	/**
	 * @param frameNumber
	 * @return 0 : false
	 * 		   1 : true
	 */
	public int getFrameNumDacOn(int frameNumber);

	/**
	 * @param frameNumber
	 * @param numDac
	 * @return error
	 */
	public DrvF1Error setFrameNumDacOn(int frameNumber, int numDac);
	
	/**
	 * @param frameNumber
	 * @return 0 : false
	 * 		   1 : true
	 */
	public int getFrameMultiPeakOn(int frameNumber);

	/**
	 * @param frameNumber
	 * @param numPeak
	 * @return error
	 */
	public DrvF1Error setFrameMultiPeakOn(int frameNumber, int numPeak);

	/**
	 * @param frameNumber
	 * @return 0 : no
	 * 		   1 : PU
	 * 		   2 : DDF
	 * 		   3 : algo_BScan
	 * 		   4 : algo_Tofd
	 */
	public int getFrameElementBscan(int frameNumber);

	/**
	 * @param frameNumber
	 * @param elementBscan
	 * @return error
	 */
	public DrvF1Error setFrameElementBscan(int frameNumber, int elementBscan);

	/**
	 * @param frameNumber
	 * @return 0 : no
	 * 		   1 : erreur distance
	 * 		   2 : erreur all
	 */
	public int getFrameAdaptativeProcess(int frameNumber);

	/**
	 * @param frameNumber
	 * @param adaptative
	 * @return error
	 */
	public DrvF1Error setFrameAdaptativeProcess(int frameNumber, int adaptative);

	/**
	 * @param frameNumber
	 * @return 0 : no
	 * 		   1 : Fourier_Transformation
	 * 		   2 : attenuation
	 */
	public int getFrameAuxiliary(int frameNumber);

	/**
	 * @param frameNumber
	 * @param auxiliary
	 * @return error
	 */
	public DrvF1Error setFrameAuxiliary(int frameNumber, int auxiliary);
	
	/**
	 * To change the default pulse output limitation (50 kHz)
	 * @param newFreqMax new output limitation in kHz
	 * @return error
	 */
	public DrvF1Error setOpticalFiberOutputLimitation(int newFreqMax);
	
	/**
	 * To get the index of the ER board connected
	 * @return -1 for no ER board and between 0 - 1  the ER card index
	 */
	public int getErBoardConnected();
	
	/**
	 * To set the mode of the ER1 connector
	 * @param er1OnOff
	 * @return error
	 */
	public DrvF1Error setErBoardConnected(int er1OnOff);
	
	/**
	 * To return the ISTB in col0 row0
	 * @return debug reg
	 */
	public int getUserComDebugReg0();
	
	
	/**
	 * @return debug reg
	 */
	public int getUserComDebugReg1();
	
	
	/**
	 * @return debug reg
	 */
	public int getUserComDebugReg2();
	
	
	/**
	 * @return debug Reg
	 */
	public int getUserComDebugReg3();
	
	/**
	 * to change the value of doutPtr by address
	 * for debug and evaluation board
	 * @param reg_addr
	 * @param reg_data
	 * @return error
	 */
	public DrvF1Error setUserComDebugReg(int reg_addr, int reg_data);
	
	/**
	 * Return the time interval in FPGA (n * 62.5ns)
	 * @return time interval
	 */
	public int getTimeInterval();
	
	/**
	 * Set the time interval in FPGA (n * 62.5ns)
	 * @param time_interval_in
	 * @return error
	 */
	public DrvF1Error setTimeInterval(int time_interval_in);
	
	/**
	 * get the mux_commR esp_sel
	 * @return mux
	 */
	public int getMuxCmdRespSel();
	
	/**
	 * set the mux_commR esp_sel
	 * @param mux
	 * @return error
	 */
	public DrvF1Error setMuxCmdRespSel(int mux);
	
	/**
	 * getBitslipEnable of float '1' or '0'
	 * @param in_ddf_num
	 * @param lane_num
	 * @return bitslip enable
	 */
	public boolean getDeserialiserBitslipEnable(int in_ddf_num, int lane_num);
	
	/**
	 * To setBitslipEnable
	 * @param in_ddf_num, lane_num, bitslip_enable
	 * @return error
	 */
	public DrvF1Error setDeserialiserBitslipEnable(int in_ddf_num, int lane_num, int bitslip_enable);
	
	/**
	 * get analog AFE TERM EN for selected the transducer channel
	 * @param numChannel
	 * @return afeTermEn
	 */
	public boolean getAnalogAfeTermEn(int numChannel);

	/**
	 * set analog AFE TERM EN for selected the transducer channel
	 * @param numChannel, afeTermEn
	 * @return error
	 */
	public DrvF1Error setAnalogAfeTermEn(int numChannel, int afeTermEn);
	
	/**
	 * get the global AF Term
	 * @param numChannel
	 */
	public byte getAnalogAfeGlblTerm(int numChannel);

	/**
	 * Set the global AF Term
	 * @param numChannel, afeGlblTerm
	 * @return error
	 */
	public DrvF1Error setAnalogAfeGlblTerm(int numChannel, int afeGlblTerm);
	
	/**
	 * get analogAfe RESTERM EN for selected the transducer channel
	 * @param numChannel
	 * @return afeResTermEn
	 */
	public boolean getAnalogAfeResTermEn(int numChannel);
	
	/**
	 * set analogAfe RESTERM EN for selected the transducer channel
	 * @param numChannel, afeResTermEn
	 * @return error
	 */
	public DrvF1Error setAnalogAfeResTermEn(int numChannel, int afeResTermEn);
	
	/**
	 * get the AnalogAfeResTermVal
	 * @param numChannel
	 * @return afeResTermVal
	 */
	public short getAnalogAfeResTermVal(int numChannel);
	
	/**
	 * set the AnalogAfeResTermVal
	 * @param numChannel, afeResTermVal
	 * @return error
	 */
	public DrvF1Error setAnalogAfeResTermVal(int numChannel, int afeResTermVal);
	
	/**
	 * get the AnalogAfeLfp Ocp filter
	 * @param numChannel
	 * @return afeLfpMode
	 */
	public byte getAnalogAfeLfp(int numChannel);
	
	/**
	 * set the AnalogAfeLfp Ocp filter
	 * @param numChannel, afeLfpMode
	 * @return error
	 */
	public DrvF1Error setAnalogAfeLfp(int numChannel, int afeLfpMode);
	
	/**
	 * get the analogLnaGain
	 * @param numChannel
	 * @return analog_LNA_Gain
	 */
	public byte getAnalogLnaGain(int numChannel);
	
	/**
	 * set the analogLnaGain
	 * @param numChannel, analogLnaGain1_0
	 * @return error
	 */
	public DrvF1Error setAnalogLnaGain(int numChannel, int analogLnaGain1_0);

	/**
	 * get the AnalogAfeDigitalGain
	 * -6 +6 in dB Data Trgt (8 bits) Register display -32, 96 = 6Dh,
	 * -5.75, 95.75 = 6Dh.
	 * @param numChannel   : which channel
	 * @return afeDigiGain
	 */
	public short getAnalogAfeDigitalGain(int numChannel);
	
	/**
	 * set the AnalogAfeDigitalGain
	 * -6 +6 in dB Data Trgt (8 bits) Register display -32, 96 = 6Dh,
	 * -5.75, 95.75 = 6Dh.
	 * @param numChannel   : which channel
	 * @param afeDigiGain
	 * @return error
	 */
	public DrvF1Error setAnalogAfeDigitalGain(int numChannel, int afeDigiGain);

	/**
	 * get an AFE settings
	 * Value from range 0 - 65535 are reserved for parameters from the standard products.
 	 * Specific AFE active settings are defined as follows:
	 * 		- AD9167 on ER0 board : Value = 65536
	 * @return AFE setting
	 */
	public int getAnalogAfeCustom(int erBoard);
	
	/**
	 * set a custom AFE setting
	 * @param erBoard
	 * @param enField
	 * @param customValue
	 * @return error
	 */
	public DrvF1Error setAnalogAfeCustom(int erBoard, int enField, int customValue);
	
	/**
	 * @param frameNumber
	 * @return 0 : Software trigger disable
	 * 		   1 : Software trigger enable
	 */
	public int getFrameSwTriggerFlag(int frameNumber);
	
	/**
	 * @param frameNumber
	 * @param swTriggerFlag
	 * @return error
	 */
	public DrvF1Error setFrameSwTriggerFlag(int frameNumber, int swTriggerFlag);
	
	/**
	 * @param frameNumber
	 * @return 0 : Sync trigger disable
	 * 		   1 : Sync trigger enable
	 */
	public int getFrameSyncTriggerFlag(int frameNumber);
	
	/**
	 * @param frameNumber
	 * @param syncTriggerFlag
	 * @return error
	 */
	public DrvF1Error setFrameSyncTriggerFlag(int frameNumber, int syncTriggerFlag);
	
	/**
	 * @param frameNumber
	 * @return 0 : Interface trigger disable
	 * 		   1 : Interface trigger enable
	 */
	public int getFrameMachineTriggerFlag(int frameNumber);
	
	/**
	 * @param frameNumber
	 * @param interfaceTriggerFlag
	 * @return error
	 */
	public DrvF1Error setFrameMachineTriggerFlag(int frameNumber, int interfaceTriggerFlag);
	
	/**
	 * @param timeout : set a timeout = time to enable all the triggers allowed (so contrary to false)
	 * @return error
	 */
	/*
	 * To avoid un-triggered frame
	 */
	public DrvF1Error setFrameTimeoutCfg(int timeout);
	
	/**
	 * Sets a Soft Reset
	 * @param rst 0 : reset IP and flush pipe , 1 : reset firmware
	 * @return erreur
	 */
	public DrvF1Error setFirmwareRst(int rst);
	
	/**
	 * @param channel	: channel number
	 * @param enable	: 0: AFE mode depends on processing mode, normal/burst mode
	 * 					  1: force anyway normal mode
	 * @return erreur
	 */
	public DrvF1Error setForceAFEAlwaysOn(int channel, int enable);
	
	/**
	 * @param channel	: channel number
	 * @param disable	: 0: digit activation depends on processing mode, normal/burst mode
	 * 					  1: do not activate digit anyway
	 * @return erreur
	 */
	public DrvF1Error setDisableWriteDigit(int channel, int disable);
	
	/**
	 * Set AFE mode depending on processing mode, normal or burst
	 * Set digit or not depending on processing mode, normal or burst
	 * @return erreur
	 */
	public DrvF1Error adaptReceptionFromProcessingMode();
	
	/**
	 * @param flag: 1 to enable average (like normal)
	 * 				0 to disable average
	 * @return erreur
	 */
	public DrvF1Error setEnableAverage(int flag);
	
	/**
	 * To set Master Slave mode for modules
	 * @param slaveMode, 0: duo mode ,1 : master mode,2 : slave mode,4 : triggered slave mode
	 * @param phasingValue
	 * @return erreur
	 */
	public DrvF1Error setModeMasterSlave(int slaveMode, int phasingValue);
	
	/**
	 * Reset Register 0 : Sampling rate, Burst, Shift and averager
	 */
	public DrvF1Error resetUB();
	
	/**
	 * set register value, and execute write operation
	 * @param name
	 * @param offset
	 * @param value
	 * @return error
	 */
	public DrvF1Error setRegisterValue(int name, int offset, int value);

	/**
	 * setHTProtectionParam
	 * @param tm
	 * @param level
	 * @param gain
	 * @param min
	 * @param max
	 * @param enable
	 * @return error
	 */
	public DrvF1Error setHTProtectionParam(int tm, int level, int gain, int min, int max, int enable);
}
